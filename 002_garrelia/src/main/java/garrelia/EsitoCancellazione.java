package garrelia;

/**
 * Possibili esiti di una richiesta di cancellazione.
 */
public enum EsitoCancellazione {
   /**
    * Declaration order fixes the ordinals: ESITO_ANNULLA is 0 and ESITO_CANCELLA_CASCATA is 1.
    */
   ESITO_ANNULLA,
   ESITO_CANCELLA_CASCATA
}
