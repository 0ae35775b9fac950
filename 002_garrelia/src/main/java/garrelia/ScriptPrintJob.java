/*
 * Carries out print requests issued from scripts: each method builds a printing manager from the
 * main frame's free-mode flag and config, gives it the printer driver, and starts the print. The
 * variable-label and tape-list paths first check any requested record numbers against the job's
 * record count, and they write progress dots and messages to the scripting frame's output area.
 * The shorter printList overloads pass null records, and the shortest also passes sequence mode
 * true.
 */
package garrelia;

import garrelia.PrinterDrivers.PrinterDriver;

public class ScriptPrintJob
{
	private MainFrame mainFrame;
	private ScriptingFrame scriptingFrame;
	public ScriptPrintJob(MainFrame mainFrame, ScriptingFrame scriptingFrame)
	{
		this.mainFrame = mainFrame;
		this.scriptingFrame = scriptingFrame;
	}
	/**
	 * Accepts only record numbers from 1 to max inclusive: with max 5, {1,5} passes while {0} or
	 * {6} fail. An empty array passes.
	 */
	private static boolean checkIfAllInBetween(int[] arg0, int max){
		for(int i=0;i<arg0.length;i++){
			if((arg0[i]<=0)||(arg0[i]>max)) return false;
		}
		return true;
    }
	/**
	 * A null or empty record list prints with selected false; a non-empty list sets selected and
	 * aborts with a message if any number is out of range. Exceptions from backgroundPrint are
	 * printed, and the end message is still written.
	 */
	public void printList(Lavoro job,PrinterDriver printerDriver,int numLabel,int[] moduliDaStampare,boolean max){
		scriptingFrame.outputArea.append(job.getNomeFileLavoro()+". "+Utils.getText("printing"));
		boolean selected = false;
		if(moduliDaStampare != null){
			if(moduliDaStampare.length != 0){
				selected = true;
				int numRecords = job.getListaCampiVariabili().getNumRecord();
				System.out.println("i");
				if(!checkIfAllInBetween(moduliDaStampare,numRecords)){
					scriptingFrame.outputArea.append("Impossible to print. Select items among 1 and " + numRecords+". \n");
			        return;
			    }
			}
		}
		scriptingFrame.outputArea.append(" .");
		PrintingManagerEtiVariabile pm = new PrintingManagerEtiVariabile(mainFrame.isFreeMode(),mainFrame,job,mainFrame.config);
		scriptingFrame.outputArea.append(".");
		pm.setStampante(printerDriver);
		scriptingFrame.outputArea.append(".");
		pm.sequenceMode =max;
		scriptingFrame.outputArea.append(".");
		try{
		pm.backgroundPrint(1,numLabel,selected,moduliDaStampare);
		}catch(Exception e){e.printStackTrace();}
		scriptingFrame.outputArea.append(Utils.getText("printingEnd")+"\n");
	}
	public void printList(Lavoro job,PrinterDriver printerDriver,int numLabel, boolean max){
		printList(job,printerDriver,numLabel,null,max);
	}
	public void printList(Lavoro job,PrinterDriver printerDriver,int numLabel){
		printList(job,printerDriver,numLabel,null,true);
	}
	public void print(Lavoro job,PrinterDriver printerDriver,int numLabel)
	{
		// Plain labels take this path with no validation and no output messages, and exceptions
		// reach the caller.
		PrintingManagerEtiSemplice pm = new PrintingManagerEtiSemplice(mainFrame.isFreeMode(),mainFrame,job,mainFrame.config);
		pm.setStampante(printerDriver);
		pm.backgroundPrint(numLabel);
	}
	public void printTape(Lavoro job,PrinterDriver printerDriver,int col,int distPen,int lengthPrint)
	{
		PrintingManagerNstSemplice pm = new PrintingManagerNstSemplice(mainFrame.isFreeMode(),mainFrame,job,mainFrame.config);
		pm.setStampante(printerDriver);
		// computeSegments runs before setScriptParam here and in printTapeList.
		pm.computeSegments();
		// The width passed last comes from the job's getCampionario().getLarghezzaTessuto().
		pm.setScriptParam(col,distPen,lengthPrint,job.getCampionario().getLarghezzaTessuto());
		pm.backgroundPrint(col);
	}
	/**
	 * Validates records the same way printList does, then prints the variable tape. The printer
	 * session is closed afterwards whenever the driver reports a connection, even if printing
	 * threw.
	 */
	public void printTapeList(Lavoro job,PrinterDriver printerDriver,int col,int distPen,int lengthPrint,int[] moduliDaStampare,boolean sequenceMode){
		scriptingFrame.outputArea.append(job.getNomeFileLavoro()+". TAPES: "+Utils.getText("printing"));
		if(moduliDaStampare != null){
			if(moduliDaStampare.length != 0){
				int numRecords = job.getListaCampiVariabili().getNumRecord();
				System.out.println("i");
				if(!checkIfAllInBetween(moduliDaStampare,numRecords)){
					scriptingFrame.outputArea.append("Impossible to print. Select items among 1 and " + numRecords+". \n");
			        return;
			    }
			}
		}
		scriptingFrame.outputArea.append(" .");
		PrintingManagerNstVariabile pm = new PrintingManagerNstVariabile(mainFrame.isFreeMode(),mainFrame,job,mainFrame.config);
		scriptingFrame.outputArea.append(".");
		pm.setStampante(printerDriver);
		pm.computeSegments();
		pm.setScriptParam(col,distPen,lengthPrint,job.getCampionario().getLarghezzaTessuto());
		scriptingFrame.outputArea.append(".");
		scriptingFrame.outputArea.append(".");
		try{
		pm.stampaNastroVariabile(moduliDaStampare,col);
		}catch(Exception e){e.printStackTrace();}
		if(printerDriver.isConnected()) printerDriver.closePrintingSession();
		scriptingFrame.outputArea.append("\n"+Utils.getText("printingEnd")+"\n");
	}
}
