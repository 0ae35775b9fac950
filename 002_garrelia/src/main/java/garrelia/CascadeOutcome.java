/*
 * Result of CascadeFinishedDialog: ESITO_ANNULLA by default, ESITO_NUOVA_CASCATA from its
 * new-cascade button.
 */
package garrelia;

public enum CascadeOutcome
{
  ESITO_ANNULLA, ESITO_NUOVA_CASCATA;
}
