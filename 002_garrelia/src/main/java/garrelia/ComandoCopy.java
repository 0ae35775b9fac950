/*
 * Holds a copy of a MetaComando's command code and four parameters, and can rebuild a plain
 * MetaComando from them.
 */
package garrelia;

//Classe che identifica un comando copiato
public final class ComandoCopy extends MetaComando {

    public ComandoCopy (){
        super();
    }


    public ComandoCopy(MetaComando c){
        this.codiceComando=c.codiceComando;
 this.parametro1=c.parametro1;
        this.parametro2=c.parametro2;
this.parametro3=c.parametro3;
            this.parametro4=c.parametro4;
        }
    
    public final MetaComando copy (){
        return new MetaComando(this.codiceComando,this.parametro1, this.parametro2, this.parametro3, this.parametro4);
    }
    
    public final String toString() {
        if (this.parametro1==0 &&this.parametro3==0){
            return "";
        }
        // Shows parametro1 divided by ten, then parametro3; for example, parametro1 25 and
        // parametro3 3 give "2.5-3".
        return this.parametro1/10f+"-"+this.parametro3;
    }
}
