/*
 * Supplies the English text of a label-editing and printing application as key/value pairs that
 * Java's resource bundle lookup reads. The static contentTable holds every pair. getContents hands
 * that table to ListResourceBundle, which reads it into its own key map the first time a key is
 * looked up. Most values are plain Strings, read with getString. Some values are String arrays,
 * such as button captions, choice lists and symbol tooltips, and are read with getStringArray.
 * Keys are case-sensitive and must match the other locale tables for the same base name.
 */
package garrelia.Testi;

/**
 * ResourceBundle.getBundle finds this class by name, as the base name
 * garrelia.Testi.Testi plus the suffix _en. The package, the class name and the public
 * modifier must therefore stay as they are. The class also needs a public no-argument constructor,
 * which Java supplies here because none is declared. Any locale whose language is English, such as
 * en_US or en_GB, resolves to this class unless a class for the more specific locale exists. It is
 * also used as the fallback when the requested locale has no bundle and the default locale is
 * English. A key not found in this table is looked up in the parent bundle, which is the bundle
 * for the bare base name when one exists. If no bundle in the chain has the key, getString and
 * getObject throw MissingResourceException rather than returning null. A key added only here is
 * therefore seen only by locales that resolve to this class.
 */
public class Testi_en extends java.util.ListResourceBundle
{

    /**
     * Each row must have a non-null String key in slot 0 and a non-null value in slot 1, or
     * loading the bundle fails. Values are either a String or a String[], and calling getString on
     * an array value throws ClassCastException. Several values are fragments that begin or end
     * with spaces, quotes, colons or newlines, so edits must keep those characters. Values
     * starting with <html> are read as HTML by Swing components. Tokens written as $name$ inside
     * the report templates must keep their spelling. The array order in the String[] values is the
     * order callers get back.
     */
    private static Object[][] contentTable = {

        {"licencer", "Software licensed to: "},
 {"restart", "Please restart the software to enable printing."},
        {"mark", "Acme Labels"
        },
        {"title", "Label Editor"
        },
        {"jvmRel01", "Warning !!! The Swing libraries Must be executed with  Java Virtual Machine (JVM) version 1.4.0 or higher !!!"
        },
        {"jvmRel02", "To run the program the Java version 1.4.0 or higher. Impossible to continue."
        },
        {"jvmRel5", "In order to achieve higher quality documents\nwe suggest to install JAVA (tm) version 1.6 or higher."
        },
        {"netError", "None network card installed. It will be impossible:\n- to registrate the software\n- to update the software\n- to print",
        },
        {"menuFile", "File"
        },
        {"menuFileClose", "Close"
        },

        {"menuHelp", "Help"
        },
        {"menuHelpInfo", "About ..."
        },
        {"menuHelpUpdates", "Updates..."
        },
        {"menuHelpWebUpdates", "via Web..."
        },
        {"menuHelpLocalUpdates", "local file..."
        },
        {"menuHelpTips", "Tips ..."
        },
        {"menuHelpWizardShow", "Show \""
        },
        {"menuHelpWizardStartUp", "\" after launching."
        },
        {"menuHelpWizard", "Start up wizard ..."
        },
        {"menuInstruction", "Instructions..."
        },

        {"menuFileNew", "New Job"
        },
        {"menuFileOpen", "Open Job..."
        },
        {"menuFileReOpen", "Open recent jobs"
        },
        {"menuFileSave", "Save"
        },
        {"menuFileSaveAs", "Save as..."
        },

        {"menuLabel", "Label"
        },
        {"menuLabelNew", "New label..."
        },
        {"menuLabelEdit", "Edit Label"
        },
        {"menuLabelResize", "Properties..."
        },
        {"menuLabelNewList", "New list..."
        },
        {"menuLabelEditList", "Edit list..."
        },

        {"menuDisp", "Display"
        },
        {"menuDispEdit", "Cuts dimensions"
        },
        {"menuDispWater", "Waterfall dimension"
        },
        {"menuDispExport", "Export to pinking machine JEM\u2122"
        },

        {"menuProd", "Production"
        },

        {"menuTools", "Tools"
        },
        {"menuToolsExport", "Export job"
        },
        {"menuToolsImport", "Import from other job file"
        },
        {"menuToolsImportList", "List import"
        },
        {"menuToolsImportListXLS", "Import from MS Excel \u2122 file"
        },
        {"menuToolsImportListLabel", "Import from Label"
        },
        {"menuToolsImportListDB", "Import from Database"
        },
        {"menuToolsImportListDBUpd", "Updating"
        },
        {"menuToolsImportListDBRef", "Do you wish to update Data from Database (refesh)?"
        },
        {"menuToolsImportListDBRec", "Data received from DataBase."
        },
        {"menuToolsImportListDBRes", "Result"
        },
        {"menuToolsImportListDBSel", "Select data"
        },
        {"menuToolsImportListCSV", "Import from CSV file"
        },
        {"menuToolsExportList", "Export list in XML format"
        },
        {"menuToolsExportLabel", "Export label in XML format"
        },
        {"menuToolsExportLabelGraphics", "Export label in graphic format"
        },
        {"menuToolsImportLabel", "Import label"
        },
        {"menuToolsImportDisp", "Import display"
        },
        {"menuToolsExportDisp", "Export display in XML format"
        },
        {"menuToolsReport", "Print reports..."
        },

        {"menuLabelOptions", "Preferences..."
        },

        {"menuProdLabel", "Print label"
        },
        {"menuProdLabelSimpl", "using TIE^2..."
        },
        {"menuProdLabelList", "using ETICAR..."
        },

        {"menuOption", "Printers"
        },
        {"menuOptionInstallStp", "Install printer ..."
        },
        {"menuOptionCfgStp", "Configure printer..."
        },
        {"menuOptionSelectStp", "Select printer..."
        },
        {"menuOptionCaliberStp", "Printer fine tuning..."
        },
        {"menuOptionDisinstallStp", "Remove printer ..."
        },

        {"menuProdTape", "Print Tape"
        },
        {"menuProdTapeSimpl", "simple..."
        },
        {"menuProdTapeList", "from list..."
        },

        {"menuProdTaper", "Tapeing"
        },
        {"menuProdTaperSimpl", "Print simple...."
        },
        {"menuProdTaperList", "Print from list..."
        },
        {"menuProdTaperNo", "No printing ...."
        },

        {"menuProdLaber", "Labeling"
        },
        {"menuProdLaberSimp", "Simple label..."
        },
        {"menuProdLaberList", "Print label from list..."
        },
        {"menuProdPrintngPower", "Set printing power..."
        },
        {"menuProdPrintCMD", "Send command to printer..."
        },

        {"menuScripting", "Scripting"
        },
        {"menuScriptEditor", "Script editor ..."
        },

        {"mainFrameUtilityButtons", new String[]{"New Job", "Open...", "Save", "Save as...", "Cuts dimensions", "Label",
                "List", "Waterfall", "ETITAB Applicator ", "ETICAR Applicator", "Reports", "Wizard"}
        },

        {"StatusBarRdy", "Ready."},

        {"warning", "Warning:"
        },
        {"error", "Error:"
        },
        {"info", "Information:"
        },
        {"question", "Question:"
        },
        {"check", "Check:"
        },

        {"wrongVer", "In this edition the function is not enabled."
        },
        {"wrongVerStp", "In this edition printing is not enabled."
        },
        {"editionError", "Error: wrong edition"
        },
        {"editionErrorNoEdit", "Impossible to edit the graphic object using the light edition."
        },
        {"editionErrorNoCopy", "Impossible to copy all the graphic objects using the light edition."
        },

        {"noSave", "It wasn't possible to save the job:\n"
        },
        {"noSaveBak", "Impossible to create a backup copy of saved job:\n"
        },
        {"noSaveZip", "Impossible to save the job.\nProblems with compression."
        },
        {"questionOverWrite", "The job already exist.Do you want to overwrite?"
        },

        {"questionSave&Open", "The current job isn't saved.\nOpening a saved job the current one will be lost .\nDo you want to save the current job?"
        },

        {"noRead", "It wasn't possible to read the the saved job:\n"
        },

        {"questionSave", "Do you want to save the job before closing?"
        },

        {"fileNst", "NST: "
        },
        {"fileExcel", "XLS: Excel job file"
        },
        {"fileDrop", "File not found:"
        },

        {"dispDel", "The display measures already entered will be lost.\nDo you want to continue?"
        },
        {"dispQestNew", "None display measures entered.\nDo you want to enter new measures?"
        },
        {"dispNoneError", "None display measures entered. Impossible to continue."
        },
        {"dispXml", "Xml file of job description."
        },
        {"dispXmlExportError", "It wasn't possible to export the display measures:\n"
        },

        {"labelDel", "The label already designed will be lost. Do you want to continue?"
        },
        {"labelQestNew", "None label to edit.\nDo you want to create a new label?"
        },
        {"labelNoneError", "None existing label. Impossible to continue."
        },
        {"labelXml", "Xml file of Label description"
        },
        {"labelXmlExportError", "Impossible to export the label:\n"
        },

        {"listDel", "One list already exist, it will be deleted. Continue?"
        },
        {"listQestNew", "None existing list to edit.\nDo you want to create a new list?"
        },
        {"listXml", "Xml file for variable field list"
        },
        {"listXmlEportError", "It wasn't possible to export the list:\n"
        },
        {"listNodata", "No entry."
        },
        {"listImgFile", "Picture file missing:"
        },

        {"listImportFile", "Source list job"
        },
        {"listImportExcelFile", "Excel's file source of list"
        },
        {"listImportCSVFile", "Import Comma Separeted File"
        },
        {"listImportError", "The job selected hasn't a list to import."
        },
        {"listImportErrorExcell", "The file doesn't contain any data."
        },
        {"listImportExcelSheet", "Select the worksheet source of data."
        },
        {"listImportExcelSelectSheet", "Sheet selection"
        },
        {"listImportExcelNoData", "The worksheet doesn't contain the needed data.\nMinimum 1 column and 2 rows."
        },
        {"listImportReq", "Do you want to import also the variable fields list?"
        },

        {"labelImportFile", "Source label job"
        },
        {"listImportFieldUp", "Moves up the selected field"
        },
        {"listImportFieldDown", "Moves down  the selected field"
        },
        {"listImportBorderTiteSur", "Source"
        },
        {"listImportBorderTiteDes", "Destination"
        },

        {"labelImportError", "The job selected hasn't a label to import."
        },

        {"dispImportFile", "Job source of display measure"
        },
        {"dispImportError", "The job selected hasn't a display to import."
        },

        {"listLabelChkError", "Before to enter a list for the variable fields,\ndraw a new label or\nopen a saved label."
        },
        {"listFieldChkError", "<HTML>Before to enter a  list for variable fields,<BR>you need  to set at least a text object or symbol object of the label as <I> variable field</I>.<BR><U>Pop-up menu->Variable Field</U></HTML>"
        },
        {"listLabelOwnerError", "The list and the label are different. Try to recover?"
        },
        {"listRecoverError", "It wasn't possible to recover the list of variable fields."
        },
        {"noTips", "It wasn't possible to read the tips' file:\n"
        },

        {"printLabelNoLabelError", "<HTML>Before print you need to:<UL><LI>draw a new label or</LI><LI>open a saved label</LI></UL></HTML>"
        },
        {"printNumLabel", "Number of labels to print:"
        },
        {"printNumLabelTip", "Select number of labels ex: 1, 25, ..."
        },
        {"printNumLabelSet", "Enter the number of labels to print:"
        },

        {"printingStartTip", "Start printing"
        },
        {"printingSettings", "Printing settings:"
        },
        {"printingSetDir", "Label printing direction:"
        },
        {"printingSetDirs", new String[]{"top to bottom", "bottom to top (NTE)", "rotated 90 deg.", "rotated 270 deg.", "mirrored", "mirrored & bottom to top", "mirrored & rotated 90 deg.", "mirrored & rotated 270 deg."}
        },
        {"printingSetMode", "Label printing mode:"
        },
        {"printingSetModes", new String[]{"normal", "inverted"}
        },
        {"printingCutter", "Cut label interval (0 = cut disabled): "
        },

        {"printSuggestedNumLabel", "The number of labels to be printed,\ncalculated on the measures of the display entered is:"
        },
        {"printWrongNumLabel", "Impossible to print the number of label requested."
        },

        {"printError", "Impossible to print the labels because of printing problems."
        },
        {"printPauseError", "Impossible to pause printing."
        },
        {"printRestartError", "Impossible to restart printing."
        },
        {"printResetError", "Impossible to cancel printing."
        },
        {"printNoListError", "None existing list where to get the variable fields data."
        },
        {"printList", "Print with variable fields"
        },
        {"printNumLabel", "Number of labels"
        },
        {"printNumLabelCalc01", "Calculated labels to print:"
        },
        {"printNumLabelCalc02", "on display dimensions entered:"
        },

        {"printTapeNoLabelError", "Before printing tapes you need to:\n create a new display entering the measures or\nopen a saved display."
        },

        {"printWrongLabelDipsDim", "The width of the label is different from the maximal cutting dimension."
        },

        {"numTapeXSqr", "The tape stripes for each board are: "
        },
        {"numSqr", "The fabric board are: "
        },
        {"numTapeTot", "To get the total number of tape stripes:"
        },
        {"numVarTapeTot", "Total number of stripes per variant: "
        },
        {"printTapeAnt", "Free space at beginning of the stripe:"
        },
        {"printTapePost", "Free space at the end of the stripe:"
        },
        {"printTapeApplDirLbl", "Tape application direction:"
        },
        {"printTapeApplDir", new String[]{"Left to right", "Right to left"}
        },
        {"printTapeTag", "Print synchronization tag"
        },
        {"printTapeTagType", new String[]{"no", "on top ", "on center", "on bottom", "complete"}
        },
        {"printTapeLast", new String[]{"No", "Yes, not printed", "Yes, printed"}
        },
        {"printTapeLastQuestion", "Print last board stripe?"
        },
        {"printTapePauseQuestion", "Pause at end of the variant?"
        },
        {"printTapePause", new String[]{"No", "Yes"}
        },
        {"printTapePrintingPauseTitle", "Printing process:"
        },
        {"printTapePrintingPauseQuestion", "Do you want to continue with the next variant?"
        },
        {"printTapeStartStripe", "Start of "
        },
        {"printTapeInitStripe", "Stripe:"
        },
        {"printTapeEndStripe", "Done"
        },
        {"printTapeSpreadHeigh", "Highness of spread:"
        },
        {"printTapeNumTotFabrics", "Total number of layers:"
        },
        {"printTapeStartFromFabric", "Start printing form layer:"
        },
        {"printingNoPrinter", "No printer installed."
        },
        {"printingExceedingPrinterWidth", "Label too large for the selected printer"
        },
        {"printingExceedingPrinterHeight", "Label too long for the selected printer"
        },

        {"printing", "Print in progress..."
        },
        {"printingEnd", "Printing: the end."
        },
        {"printingPrinterProcess", "Printing process "
        },
        {"printingPrinterWaiting", " waiting for the printer ready.\n"
        },
        {"printingPrinterQuque", " printer processes waiting."
        },
        {"printingPrinterConnection", "Connecting to the printer. Waiting for a free printer."
        },
        {"printingTapeAnalize", "Analyzing tape"
        },
        {"printingTapeCopose", "Collecting tape chunks"
        },
        {"printingTape", "Printing tapes"
        },
        {"printingTapeSend", "Sending tapes"
        },
        {"printingProcessMng", "Printing manage"
        },
        {"printingProcessPause", "Pause printing"
        },
        {"printingProcessMngNoneStop", "No printing process to pause."
        },
        {"printingProcessStopped", "Printer successfully stop."
        },
        {"printingProcessNoStopped", "Impossible to stop the printing spooler:\n"
        },
        {"printingProcessMngWindowsWarning", "If you are using a Windows XP or superior,\n it is  possible you need to reboot the system to restart the printing spooler!!"
        },
        {"printingProcessRestart", "Restart printing"
        },
        {"printingProcessMngNoneStart", "No printing process to restart."
        },
        {"printingProcessMngReStart", "Printer successfully restarted"
        },
        {"printingProcessMngNoReStart", "Impossible to restart the printer spooler:\n"
        },
        {"printingProcessCancel", "Cancel printing"
        },
        {"printingProcessNoneCancel", "No printing process to cancel."
        },
        {"printingProcessMngCancel", "Printing successfully cancelled, ready to print again."
        },
        {"printingProcessMngNoCancel", "Impossible to cancel the printing process:\n"
        },

        {"printingLabelAnalize", "Analyzing label"
        },
        {"printingLabelCopose", "Collecting label chunks"
        },
        {"printingLabel", "Labels printing"
        },
        {"printingLabelSend", "Labels sending"
        },
        {"printingComposeError", "Printing Error"
        },
        {"printingInterfaceError", "Interface not supported."
        },
        {"printingInterfaceProtocolError", "Protocol not supported by interface."
        },
        {"printingConnectError", "<html>Impossible to create a connection to the printer:<UL><LI>check it is on</LI><LI>check links and plugs</LI></UL></html>"
        },
        {"printingConnectErrorNet", "<html>Impossible to create a connection to the printer:<UL><LI>check it is on</LI><LI>check links and plugs</LI><LI>that it is reachable from the network</LI></UL></html>"
        },
        {"printingQueueError", "<html>Impossible to create a printing queue in the printer:<UL><LI>check the printer is \"Ready\"</LI><LI>switch the printer off for 10 seconds</LI></UL></html>"
        },
        {"printingWriteStreamError", "Impossible to create streams to printer. Impossible to continue printing."
        },
        {"printingNoSerialError", "Impossible to find the serial port selected to connect to printer.\nCheck, the port must be enabled."
        },
        {"printingUsedSerialError", "The serial port selected to connect to the printer is already in use."
        },
        {"printingSerialConnectionError", "Impossible to set the serial port to connect to the printer."
        },
        {"printingSerialStreamError", "Impossible to open the streams of the serial ports to communicate to printer."
        },
        {"printingSerialListenerError", "Impossible to set the listener of the serial port."
        },
        {"printingParallelOpenError", "Impossible to open the parallel port to connect to the printer."
        },
        {"printingParallelStreamError", "Impossible to open the streams of the parallel port to communicate to printer."
        },
        {"printingParallelListenerError", "Impossible to set the listener of the parallel port."
        },
        {"printingParallelInUseError", "The parallel port selected to connect to the printer is already in use."
        },
        {"printingNoParallelError", "Impossible to find the parallel port selected to connect to printer.\nCheck, the port must be enabled."
        },
        {"printingParallelEndOfPaperError", " paper end,"
        },
        {"printingParallelBusyError", " printer busy,"
        },
        {"printingParallelErrorError", " printer in error,"
        },
        {"printingParallelTimeOutError", " printer timed out."
        },
        {"printingParallelHWSignalError", "Error in communication over the parallel port, possible causes: "
        },
        {"printingUSBOpenError", "Impossible to open the dump file for the USB port of the printer."
        },

        {"choosePrinterToUse", "Choose the printer to use"
        },
        {"configNewPrinter", "Configure a new printer"
        },
        {"choosePrinterToConf", "Choose the printer to configure"
        },
        {"configPrinter", "Configure the printer"
        },
        {"choosePrinterToInst", "Choose the printer to install"
        },
        {"choosePrinterToDisinst", "Choose the printer to remove"
        },
        {"chooseOKToDisinstTitle", "Remove printer"
        },
        {"chooseOKToDisinst", "Are you sure to remove the printer:\n"
        },
        {"chooseDefaultPrinterDisinst", "The default printer will be reassigned"
        },
        {"tips", "Tips"
        },
        {"tip", "Tip:"
        },

        {"editorToolButtons", new String[]{"Line", "Rectangle", "Circle", "Text", "Multi-line Text", "Symbols", "Picture", "Barcode", "Counter", "Date"}
        },
        {"editorUtilityButtons", new String[]{"Select", "Delete", "Undo", "Redo", "Zoom In", "Zoom Out", "Grid", "Snap", "Info"}
        },
        {"editorEditorButtons", new String[]{"Left alignment", "Center alignment", "Right alignment", "Top alignment", "Middle alignment", "Bottom alignment", "Center horizontally in label", "Center vertically in label"}
        },
        {"editorPrintButtons", new String[]{"Print label", "Print label list", "Print tapes", "Print tapes list", "Tapes printed prototype"}
        },

        {"editorContextualMenu", new String[]{"Copy", "Cut", "Paste", "Delete", "Bring to front", "Send to back", "Group"}
        },
        {"editorContextualMenuVuoto", new String[]{"Select all", "Zoom in", "Zoom out", "Grid", "Properties..."}
        },
        {"editorWrongSelectionN", "Select only one object."
        },
        {"editorWrongSelection0", "Select at least one object."
        },
        {"editorToolBar01", "Tool: "
        },
        {"editorToolBar02", ". Selected"
        },
        {"editorToolBar03", " objects. Zoom:"
        },
        {"editorToolBar04", "%."
        },
        {"editorToolBar11", "Drag: ("
        },
        {"editorToolBar21", "Resize: ("
        },
        {"editorToolBar31", "Brush:"
        },
        {"editorToolBar32", ". Zoom:"
        },

        {"editorWrongGroupSelection", "Impossible to create group including:\nvariable fields"
        },

        {"contextMenuTitleText", "Text"
        },
        {"contextMenuTitleMultiLine", "Multi-line text"
        },
        {"contextMenuEdit", "Edit..."
        },
        {"contextMenuUnGroup", "Ungroup"
        },
        {"contextMenuRotate", "Rotate..."
        },
        {"contextMenuResize", "Resize..."
        },
        {"resizeTitle", "Resize graphic object"
        },
        {"resizeBorder", "Object dimension"
        },
        {"resizeWidth", "Width :"
        },
        {"resizeHeight", "Height :"
        },
        {"contextMenuVariableField", "Variable field"
        },
        {"contextMenuVariableFieldAlignment", "Alignement"
        },
        {"contextMenuVariableFieldAlignments", new String[]{"left", "centered", "right"}
        },
        {"varFieldsTitle", "Variable fields editor"
        },
        {"varFieldsForm", "Variable fields form"
        },
        {"varFieldsPrec", "Previous"
        },
        {"varFieldsNext", "Next"
        },
        {"varFieldsItem", "Item "
        },
        {"varFieldsOf", " Entered: "
        },
        {"varFieldsAdd", "Add"
        },
        {"varFieldsDel", "Delete"
        },
        {"varFieldsPrev", "Preview"
        },
        {"varFieldsPrevTip", "Show preiview"
        },
        {"varFieldsSymEdit", "Edit"
        },

        {"goStyles", "Style"
        },
        {"goContMenuMod", "Edit..."
        },
        {"goContMenuHidden", "Hidden"
        },
        {"goContMenuVarField", "Variable field"
        },
        {"goLineName", "Line:"
        },
        {"goLineStyle", "Line style:"
        },
        {"goCircleName", "Circle:"
        },
        {"goCircleStyle", "Circle style:"
        },
        {"goRectName", "Rectangle:"
        },
        {"goRectStyle", "Rectangle style:"
        },
        {"goSymbolsName", "Symbols:"
        },
        {"goTextName", "Text:"
        },
        {"goTextRot", "Rotate..."
        },
        {"goTextInter", "Interline..."
        },
        {"goStyleDialogThik", "Thickness:"
        },
        {"goStyleDialogFill", "Fill:"
        },
        {"goStyleDialogColor", "Color:"
        },
        {"goStyleDialogState", "Status"
        },
        {"goStyleDialogOrigin", "Origin"
        },
        {"goStyleDialogDim", "Dimension"
        },
        {"rectRoundedDialog", "Rounding..."
        },
        {"rectRoundedDialogBorder", "Round axes"
        },
        {"rectRoundedDialogX", "Round X axis: "
        },
        {"rectRoundedDialogY", "Round Y axis: "
        },
        {"HelpTitle", "Help of:"
        },
        {"noHelpFile", "Impossible to load the help file:\n"
        },
        {"HelpButton", "Help"
        },
        {"HelpButtonTooTip", "Show the contexual help"
        },
        {"aboutTitle", "Information about "
        },

        {"aboutComments", "Program to draw and print self-sticking labels and tapes"
        },
        {"aboutThanks", "Credits"
        },
        {"aboutClose", "Close"
        },
        {"aboutSystemInfo", "<html>System<br>information"
        },
        {"aboutMadeInMilano", "Made in Milano (ITALY)"
        },
        {"aboutVersionDemo", "Demo Version. Printing disabled."
        },
        {"aboutAutor", "Author:\n"
        },
        {"aboutTester", "Tester:\n"
        },
        {"aboutWorksWith", "This software to work uses the libraries:\nJExcelApi -  Alex Rowe's - http://jexcelapi.sourceforge.net/"
        },
        {"aboutHelps", "Many thanks for the help given to the development of this software:\n\n"
        },
        {"aboutBlaBla", "\nand to all people who kindly tested\n and returned useful tips.\nAmong these we like to remember:\n"
        },
        {"aboutRegister", "Register"
        },
        {"aboutUpgrade", "Upgrade"
        },
        {"aboutRegisterTitle", "Registering: "
        },
        {"aboutCustomer", "Company: "
        },
        {"aboutKey", "Key code: "
        },
        {"aboutSetButton", "Get data to generate a key (file)"
        },
        {"aboutGetButton", "Set the registration key (WEB)"
        },
        {"aboutActivationCode", "Activation code:"
        },
        {"impossibleWebRgister", "Impossible to get a registration key via web,"
        },
        {"aboutCollectData", "The information to create an activation key will be collected.\nContinue?"
        },
        {"aboutCollectedData", "To get an Activation key send the file\nKeyGenFile.txt\nto: info@acmelabels.example \nOr upload at: http://www.acmelabels.example/Software/Attivazioni/RegOffLine.php"
        },
        {"aboutCollectedError", "Impossible to create the file:\nKeyGenFile.txt\nto get an Activation key."
        },
        {"aboutError01", "Activation code not registered.\nPlease contact Acme Labels s.r.l. ."
        },
        {"aboutError02", "Number of possible activations ended.\nPlease contact Acme Labels s.r.l. ."
        },
        {"aboutError03", "The activation code doesn't match the installed software.\n"
        },
        {"aboutError04", "Activation key not changed."
        },
        {"aboutError10", "Impossible to connect the Acme Labels's server."
        },

        {"preferTitle", "Preferences"
        },
        {"preferLang", "Available languages:"
        },
        {"preferLook", "Look & feel"
        },
        {"preferDefault", "default"
        },
        {"preferGrid", "Grid dimension:"
        },
        {"preferArrowStep", "Arrow keys pace:"
        },
        {"preferPrintRuler", "Print fabrics start line:"
        },
        {"preferLangPanel", "Langauge & look"
        },
        {"preferEtiPanel", "Label"
        },

        {"preferDispPanel", "Display"},
        {"preferArrowKey", "Arrow key movement pace:"},
        {"preferPinkMachineSize", "Pinking machine custom size:"},
        {"preferPinkBladeSize", "Blade size:"},
        {"preferPinkBoardSize", "Board size:"},
        {"preferNTELength", "Max length of NTE tape:"},
        {"preferTabLength", "Spreading table length:"},
        {"preferSpesTacca", "Mark thickness"},
        {"preferLarghTacca", "Mark width"},
        {"preferSquareDistance", "Distanza between cutting squares:"},
        {"preferDisplayTrim", "Default trim cuts:"},

        {"newDispName", "new Display"
        },
        {"dimDispTitle", "Display dimensions"
        },
        {"dimDispName", "Display name:"
        },
        {"dimDispMaxLen", "(max 20 char.)"
        },
        {"dimDispDimFabric", "Fabric measures:"
        },
        {"dimDispDimPlane", "Cut board measures:"
        },
        {"dimDispCutLong", "Longitudinal cuts"
        },
        {"dimDispCutTran", "Transversal cuts"
        },
        {"dimDispPosEti", "Label position"
        },
        {"dimDispLayingDir", "Fabric spreading direction"
        },
        {"dimDipLong", "Longitudinal cuts measures"
        },
        {"dimDipTran", "Transversal cuts measures"
        },
        {"dimDispFabricHeigh", "Fabric width:"
        },
        {"dimDispFabricHeighTip", "Enter fabric width in mm"
        },
        {"dimDispFabricLenght", "Fabric length:"
        },
        {"dimDispFabricLenghtTip", "Fabric length in meter"
        },
        {"dimDispTrimCut", "Trim:"
        },
        {"dimDispCut", "Dim. "
        },
        {"dimDispTapeTrasv", "Transversal tape width:"
        },
        {"dimDispTapeLong", "Longitudinal tape width:"
        },
        {"dimDispPinkModel", "Pinking machine: "
        },
        {"dimDispLong", "Longitudinal:"
        },
        {"dimDispLongTip", "Enter the longitudinal dimension of   fabric on the board in mm"
        },
        {"dimDispTran", "Transversal:"
        },
        {"dimDispTranTip", "Enter the width of the tape in mm (50-40mm)"
        },
        {"dimDispCutDim", "Enter the cut measure  in millimeters"
        },
        {"dimDispCutRip", "Enter the number of repetitions for the cut."
        },
        {"dimDispCutTipForw", "Forward cuts of pinking machine"
        },
        {"dimDispCutTipBack", "Backward cuts of pinking machine"
        },
        {"dimDispFabricCutPlaneTip", "Enter the transversal dimension of  fabric on the board in mm"
        },
        {"dimDispOKTip", "Confirms the entered measures"
        },
        {"dimDispCancelTip", "Cancel editing"
        },
        {"dimDispNumSwatchTip", "Number of swatch produced:"
        },

        {"labelDim", "Label properties"
        },
        {"labelDimData", "Label informations:"
        },
        {"labelDimCreaNuova", "Create new label"
        },
        {"labelDimWidth", "Label width:"
        },
        {"labelDimHeight", "Label height:"
        },
        {"labelDimName", "Label name:"
        },
        {"labelDimGap", "Gap between labels:"
        },
        {"labelDimSuggName", "newLabel"
        },
        {"labelDimNoNumError", "In dimensions fields enter only figures"
        },
        {"labelDimSupportType", "Support type:"
        },
        {"labelDimSupportTypes", new String[]{"tape", "marked transparent labels", "normal labels (opaque liner)", "normal labels preprinted"}
        },
        {"labelNumTrack", "Number of tracks:"
        },
        {"labelTrackGap", "Tracks gap:"
        },
        {"labelDimDim", "Dimension"
        },
        {"labelDimPrint", "Print"
        },

        {"imageFileChoseDiag", "Insert picture"
        },
        {"imageTitle", "Picture"
        },
        {"imageDimData", "Picture dimensions"
        },
        {"imageDimSetTooltip", "Set the picuture dimensions in percentage"
        },
        {"imageWidth", "Picture width:"
        },
        {"imageHeight", "Picture height:"
        },
        {"haltonemethod", "Halftone method:"
        },
        {"haltonemethodTip", "Select the preferred halftone method"
        },
        {"haltonevar", "Variants:"
        },
        {"haltonevarTip", "Choose the variant to apply to the method."
        },
        {"imageFileError", "It is impossible to read the picture file."
        },
        {"imageDpiError", "The image doesn't include phisical DPI informations.\nDPI informations set to default (Video)."
        },

        {"symbolStyles", new String[]{"Normal", "Bold", "Italic", "Bold + Italic"}
        },
        {"symbolTitle", "Enter symbols"
        },
        {"symbolStyle", "Style: "
        },
        {"symbolDim", "Dimension: "
        },
        {"symbolDir", "Direction : "
        },
        {"symbolPrev", "Preview"
        },
        {"symbolStyleTip", "Choose text styles"
        },
        {"symbolDimTip", "Choose text dimension"
        },
        {"symbolDirTip", "Choose text direction"
        },
        {"symbolInstallWarning", "Before to insert symbols you need to install the font:\nAcmeFont"
        },

        {"barcodeTitle", "Barcodes"
        },
        {"barcodeChoose", "Barcode selection"
        },
        {"barcodeTooltip", "Available barcodes"
        },
        {"barcodeSelectionField", "Select barcode type:"
        },

        {"counterTitle", "Counter"
        },
        {"counterFormat", "Format:"
        },
        {"counterIntegerFigures", "Integer numbers:"
        },
        {"counterStartValue", "Starting value:"
        },
        {"counterShowLeadingZeros", "Show leading zeros:"
        },
        {"conuterListValue", "Take value from list position:"
        },
        
        {"barcodeMagnify", "Magnify:"
        },
        {"barcodeHeigh", "Highness:"
        },
        {"barcodeInput", "Input the code:"
        },
        {"barcodeOptions", "Barcode options"
        },
        {"barcodeOptionsNegPrint", "Negative printing:"
        },
        {"barcodeShow", "Show code"},
        {"barcodeVertBar", "Print vertical bars"},
        {"barcodeAddOnCode", "Add-on code:"},
        {"barcodeWarningShort", "Code Input too short.\nMinimum number of character:"},
        {"barcodeWarningLong", "Code input too long.\nMaximum number of character:"},
        {"barcodeWarningNumOnly", "Please input only numbers."},
        {"barcodeWarningNoAsterisc", "Insert the character '*' only in code start or end."},
        {"barcodeWrongAddOny", "Wrong add on type."},
        {"barcodeErrorChar1", "Impossible to code the character at position:"},
        {"barcodeErrorChar2", "The code contains small letters, they will be converted to capital letters;\notherwise use code 39 extended."},

        {"fontStyles", new String[]{"Normal", "Bold", "Italic", "Bold + Italic"}
        },
        {"fontTips", new String[]{"Choose the distance between the text lines", "Choose text dimension", "Choose text styles", "Choose the text type"}
        },
        {"fontTitle", "Simple text"
        },
        {"fontMultiLineTitle", "Multi-line text"
        },
        {"fontText", "Insert text"
        },
        {"fontTextToModify", "Text to modify"
        },
        {"fontType", "Font type:"
        },
        {"fontStyle", "Style: "
        },
        {"fontDim", "Dimension: "
        },
        {"fontInter", "Interline:"
        },
        {"symbolPrev", "Preview"
        },
        {"symbolStyleChoose", "Choose the text styles"
        },
        {"symbolDimChoose", "Choose the text dimension in typographical points"
        },
        {"symbolDirChoose", "Choose the text direction"
        },

        {"printLabelTitle", "Print simple labels"
        },
        {"printUnionTitle", "Print labels with variable fields"
        },
        {"printUnionTapeTitle", "Print tapes with variable fields"
        },
        {"printUnionOrder", "Collate"
        },

        {"printUnionWhiteEti", "Print white label at list end?"
        },
        {"printUnionSequence", "Number of sequence to print:"
        },
        {"printUnionNumVar", "Number of variants to print:"
        },

        {"printUnionNumEtiXVarCamp", "Labels per variant of the display:"
        },
        {"printUnionNumEtiXVar", "Number of labels to be printed per variant:"
        },
        {"printUnionTotLabel", "Total number of labels to print:"
        },
        {"printUnionNoNumError", "Enter only  figures in editable fields."
        },
        {"printUnionAllVariants", "All variants"
        },
        {"printUnionAllVariantsTootltip", "To print the whole list"
        },
        {"printUnionSelectVariants", "Select variables: "
        },
        {"printUnionSelectVariantsTooltip", "To print only desired variables"
        },
        {"printUnionSelectVariantsTooltipEx", "i.e.: 1-3,5,22-12"
        },
        {"printUnionTotalStripes", "Total stripes to print: "
        },

        {"printUnionTable", "Item selection"
        },
        {"printUnionTableSelectAll", "Select all"
        },
        {"printUnionTableSelectNone", "Select none"
        },
        {"printUnionTableSelectInvert", "Invert selection"
        },
        {"printUnionTablePos", "nr."
        },
        {"printUnionTableSelection", "Print"
        },

        {"printingPowerTitle", "Printing power"
        },
        {"printingPowerBorder", "Printing power tuning"
        },
        {"printingPowerSet", "Set"
        },
        {"printingPowerChoose", "New printing power setting"
        },
        {"printingPowerErroeSetting", "Impossible to send the power setting command."
        },

        {"printerSendCommandTitle", "Send Command"
        },
        {"printerSendCommandSend", "Send"
        },
        {"printerSendCommandCommand", "Input command to send:"
        },

        {"installPrint", "Printer installation"
        },
        {"installPrintModels", "Models"
        },
        {"installPrintManufacter", "Brand"
        },
        {"installPrintInstall", "Install"
        },
        {"installPrintModelError", "Before install, select the printer model."
        },
        {"installedPrinterChoose", "Select printer"
        },
        {"installedPrinter", "Installed printer"
        },
        {"installedPrinterNone", "*** none printer installed ***"
        },
        {"config", "Configure"
        },
        {"configName", "Name"
        },
        {"configNewName", "_new"
        },
        {"configPrintSpeed", "Printing speed:"
        },
        {"configPrintSpeeds", new String[]{"low", "medium", "high"}
        },
        {"configCompressedMode", "Send data to printer in compressed mode:"
        },
        {"configQualityMode", "Quality level:"
        },
        {"configQualityLevel", new String[]{"Low", "High"}
        },
        {"configPrintPower", "Printing power:"
        },
        {"configParam", "Parameters"
        },
        {"configProtocol", "Protocol:"
        },
        {"configStpName", "Printer name:"
        },
        {"configNoneSelectedError", "<HTML>Select one interface as <b>Activated</b>."
        },
        {"serial", "Serial"
        },
        {"ethernet", "Ethernet"
        },
        {"parallel", "Parallel"
        },
        {"configActivate", "Activated"
        },
        {"configSerialSpeed", "Speed:"
        }, 
        {"configNumBit", "Data:"
        }, 
        {"configParity", "Parity:"
        }, 
        {"configStop", "Stop bits:"
        }, 
        {"configDestAddr", "Printer address:"
        },
        {"configQeue", "Printer queue name:"
        },
        {"configSurceAddr", "Computer address:"
        },
        {"configWrongSOError", "Communications interface disabled for this operating system."
        },
        {"configNoSerialError", "None serial port installed in the system."
        },
        {"configPartySelect", new String[]{"null", "odd", "even"}
        },

        {"printerTuningWinTitle", "Select the printer to tune"
        },
        {"printerTuningTitle", "Fine tuning"
        },
        {"printerTuningStep1", "Step 1 of 5\nDo you want to print a caliber label?"
        },
        {"printerTuningStep2", "Step 2 of 5\nInsert into the printer a white tape at least 5 meter long\nand wide at least 40mm.\nThen press OK to print the label to be measured."
        },
        {"printerTuningStep3", "Step 3 of 5\nInsert the measure of distance between the printed lines 1 and line 2 (in millimeters)"
        },
        {"printerTuningStep4", "Step 4 of 5\nInsert the measure of distance between the printed line 1 the next line 1 (in millimeters)"
        },
        {"printerTuningStep5", "Step 5 of 5\nDo you want to reprint a tuned caliber label to have a check?"
        },
        {"printerTuningStep6", "The printer has been tuned.\n If needed repeat the procedure."
        },
        {"printerTuningLabel", "- Calibration label -"
        },
        {"printerTunedLabel", "- Tuned label -"
        },
        {"printerTuningError", "Impossible to find the calibration label."
        },

        {"updateTitle", "Application update"
        },
        {"updateReport", "Update log"
        },
        {"updateButtonCheck", "Check for updates"
        },
        {"updateButtonFind", "Find update source"
        },
        {"updatesHeader", "If you have an active Internet connection,\nthe existence of updates will verified.\n"
        },
        {"updatesLocalHeader", "Select the update media source,\nthe update will be installed.\n"
        },
        {"updateConnecting", "Connecting to site:"
        },
        {"updateNoConnection", "Impossible to connect."
        },
        {"updateNoFile", "Impossible to read updates file."
        },
        {"updateNewUpdates", "Found updates"
        },
        {"updateNoUpdates", "No update found"
        },
        {"updateInUse", "Version in use: "
        },
        {"updateNew", "Version to install: "
        },
        {"updateOlder", "WARNING!!!\nYou are going to install an OLDER version!"
        },

        {"updateCheck", "Update checking."
        },
        {"updateInstallButton", "Install updates"
        },
        {"updateBackup", "Creating backup copy for:"
        },
        {"updateDwnLoadStart", "-- Start updates download --"
        },
        {"updateDwnLoadSuccess", "Download success"
        },
        {"updateDwnLoadEnd", "-- End  updates download --"
        },
        {"updateInstallationStart", "-- Start updates installation --"
        },
        {"updateInstallationEnd", "-- End updates installation --"
        },
        {"updateInstallationSuccess", "Updates successfully installed.\nClose and restart "
        },
        {"updateInstallationFail", "Impossible to install updates.\nRestart and try again."
        },
        {"updateSuccessButtonClose", "Close"
        },
        {"updateDwnLoadFail", "Error: updates download failed.\n Check Internet connection and try again"
        },
        
        {"reportTitle", "Report"
        },
        {"reportPrint", "Print"
        },
        {"reportLayout", "Report layout"
        },
        {"reportSelection", "Select reports to print"
        },
        {"reportSelectionDsp", "Display measure"
        },
        {"reportSelectionLbl", "Label"
        },
        {"reportSelectionLst", "Variable field list"
        },
        {"reportPrototype", "Labels prototype"
        },
        {"reportWaterfall", "Waterfall measure"
        },
        {"reportPrev", "Preview"
        },
        {"reportChoosePrinter", "Select printer:"
        },
        {"reportPrinterSetting", "<html>Printer<br>setting"
        },
        {"reportHeaderTgl", "<h2 align =\"center\">Cuts dimensions</h2>\n"
        },
        {"reportHeaderEti", "<h2 align =\"center\">Label layout</h2>\n"
        },
        {"reportHeaderList", "<h2 align =\"center\">Label variable fields list</h2>\n"
        },
        {"reportHeaderWaterfall", "<h2 align =\"center\">Waterfall measure</h2>\n"
        },
        {"reportDispV6_1", 
        	"<table>\n"+
        	"<tr><td><b>Name:</b></td><td>$nomeCampionario$</td></tr>\n" +
        	"<tr><td><b>Fabric width:</b></td><td>$larghezzaTessutoi$</td></tr>\n" +
        	"<tr><td><b>Fabric laying length:</b></td><td>$lunghezzaStesa$</td></tr>\n" +
        	"<tr><td><b>Longitudinal tapes width:</b></td><td>$larghezzaNastroLongitudinale$</td></tr>\n" +
        	"<tr><td><b>Transversal tapes width:</b></td><td>$LarghezzaNastroTrasversale$</td></tr>\n" +
        	"</table>\n"
        },
        {"reportDispV6_2", "<table>\n" +
        	"<tr><th></th><th colspan='2'>Forward</th><th colspan='2'>Reverse</th></tr>" +
        	"<tr><th>Cut no</th><th>Measure</th><th>Repetition</th><th>Measure</th><th>Repetition</th></tr>"
        },
        {"reportLabel", 
        	"<table>\n" +
        	"<tr><td><b>Name:</b></td><td>$nomeEti$</td></tr>\n" +
        	"<tr><td><b>Creation:</b></td><td>$dataEti$</td></tr>\n" +
        	"<tr><td><b>Last update:</b></td><td>$modificaEti$</td></tr>\n" +
        	"<tr><td><b>Printed:</b></td><td>$stampateEti$</td></tr>\n" +
        	"<tr><td><b>Dimensions:</b></td><td>$etiLargh$ (W) x $etiAlt$ (H)</td></tr>\n" +
        	"<tr><td valign=\"top\"><b>Layout:<b></td></tr>\n" +
        	"</table>\n" +
        	"<table border='1'><tr><td><img alt='Label image etichetta' src='$immEti$'"
        },
        {"reportList", "<br><h2>Label variable fields:</h2><br>\n" +
        	"<table>\n"
        },
        {"wizard", "Wizard"
        },
        {"wizardWelcome", "Welcome to the Wizard of NSTLabelEditor\n\n" +
        		"Wizard allows to input a few data on the type of samples to produce " +
        		"and obtain immediately the work to be produce.\nTo  do this,however Wizard " +
        		"makes some assumptions on your way of working:\n" +
        		"1. The sample cutting has the cutting board square\n" +
        		"2.The trimmings are equal and both definite in basic configuration (see preferences Menu)"
        },
        {"wizardNumSample", "Number of samples to be produced:"
        },
        {"wizardSampleWidth", "Sample width:"
        },
        {"wizardSampleHeight", "Sample height:"
        },
        {"wizardFabricWidth", "Fabric width:"
        },
        {"wizardTransvTapeWidth", "Transversal tape width:"
        },
        {"wizardLongTapeWidth", "Longitudinal tape width:"
        },
        {"wizardRepo01", "Production report:\n~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~\n\n"
        },
        {"wizardRepo02", "Total samples produced :.........."
        },
        {"wizardRepo03", "Fabric length needed :............"
        },
        {"wizardRepo04", "Number of cutting boards :........"
        },
        {"wizardRepo05", "Number of samples per board :....."
        },
        {"wizardRepo06", "Samples strips on last board :...."
        },
        {"wizardRepo07", "Samples format :.................."
        },
        {"wizardRepo08", "Total number of printed stripes :."
        },
        {"wizardRepo09", "Total tape to be printed :........"
        },
        {"wizardRepo10", "Total tape not ptinted :.........."
        },

        {"scriptRun", "Run script"
        },
        {"scriptSave", "Save script"
        },
        {"scriptSaveAs", "Save script as..."
        },
        {"scriptClose", "Close script editor"
        },
        {"scriptOpen", "Open script..."
        },
        {"scriptNew", "New script"
        },
        {"scriptEdit", "Edit"
        },
        {"scriptEditPrinter", "Insert printer..."
        },
        {"scriptEditLabel", "Insert label..."
        },
        {"scriptEditPrintEti", "Insert print label"
        },
        {"scriptEditPrintEtiVar", "Insert print variable label"
        },
        {"scriptEditPrintNst", "Insert print tape"
        },
        {"scriptEditPrintNstVar", "Insert print variable tape"
        },
        {"scriptEditCycle", "Insert loop"
        },
        {"scriptEditClearMsg", "Clear messagges"
        },
        {"scriptMsg", "Messages"
        },
        {"scriptSrc", "Source"
        },
        {"scriptSnt", "Syntax..."
        },
        {"scriptExp", "Example..."
        },
        {"scriptExe", "Execute"
        },
        {"scriptPrtArea", "/* Printers selection area */"
        },
        {"scriptLblArea", "/* Labels selection area */"
        },
        {"scriptWrkArea", "/* Working area */"
        },
        {"scriptLstArea", "/* Lists area */"
        },
        {"scriptIssueArea", "/* Printing commands area */"
        },
        {"scriptChoosePrt", "Choose the printer (1-"
        },
        {"scriptChooseLbl", "Choose the job to be printed (1-"
        },
        {"scriptLblVolume", "Input the number of labels to print (1-"
        },
        {"scriptChooseCollate", "Do you want to collate?"
        },
        {"scriptChooseCollateTitle", "Collating"
        },
        {"scriptSelectionError", "None text area selected to be inserted into the cycle."
        },
        {"scriptCycleIter", "Input the number of times to perform the loop: (1-"
        },
        {"scriptJob", "job"
        },
        {"scriptList", "list"
        },
        {"scriptPrinter", "printer"
        },
        {"scriptErrorMessage", "Error during script execution."
        },
        {"scriptOKMessage", "Script successfully completed."
        },
        
        {"eticarNumTes", "Number of fabrics laying:"  
        },
        {"eticarNumBlocchi", "Number of blocks:"
        },
        {"eticarDistBloc", "Distance among blocks:"
        },
        {"eticarRifFront", "Free space at table front:"
        },
        {"eticarRifLat", "Free space from table side:"
        },
        {"eticarExport", "Export"
        },
        {"eticarMetodo", "Labeling method:"
        },
        {"eticarMetodi", new String[]{"Simple", "Alternate", "Side by side"}
        },
        {"eticarExportOK", "Job exported to Eticar."
        },
        {"ExportEticar", "Export to Eticar"
        },
        {"eticarNoSel", "No one variant selected."
        },
        {"eticarTooFew", "the lables variants are less then the fabric to be labeled."
        },
        {"eticarTooMuch", "the lables variants are more then the fabric to be labeled."
        },
        {"LavSemp", "Simple"
        },
        {"LavSempF", "Simple plied"
        },
        {"LavComp", "Complete"
        },
        {"LavCompF", "Complete plied"
        },
        {"PosEti", "Label location"
        },
        {"MisStesa", "Fabrics measures"
        },
        {"newJob", "New waterfall"
        },
        {"Faldato", "Folded"
        },
        {"Non_Faldato", "Not folded"
        },
        {"nextFold", "Next fabric fold:"
        },
        {"headFold", "Head fold:"
        },
        {"tieExportOK", "Job well exported to TIE2."
        },
        {"tieTitle", "Waterfalls"
        },
        {"WFNoEti", "Label not found!\nIt will be exported only the waterfall."
        },
        {"ExportETITAB", "Esport to EtiTab"
        },
        {"ExportTIE", "Export to TIE2"
        },
        {"TIEE_ModoEti", "Labeling method"
        },
        {"TIEE_MedotiEti", new String[]{"Simple", "Alternate", "Side by side", "Free"}
        },
        {"TIEE_FreeTab", "Map of Labels positions"
        },
        {"TIEE_AddRow", "Add row"
        },
        {"TIEE_PosEti", "Label position:"
        },
        {"TIEE_SelectVar", "Select label data:"
        },
        {"TIEE_noVar", "Please select a variant."
        },
        {"TIEE_Warning1", "to lable in simple way"
        },
        {"TIEE_Warning2", "to label side by side"
        },
        {"TIEE_Warning3", "to lable alternate"
        },
        {"TIEE_noNum", "Please input only numbers. Ex: 10.5 ."
        },
        {"TIEE_lavLibero", "Free job"
        },
        {"freeSp", "Free space"
        },
        {"head", "Header fabric"
        },
        {"nextTxt", "Next  fabrics"
        },
        {"numTxt", "Fabrics' number"
        },
        {"endTxt", "Free space at end a fine"
        },
        {"wizWaterfalHeigh", "Total watefall length:"
        },
        {"wizWaterfalSampleHigh", "Sampple heigh:"
        },
        {"wizWaterfalNumFabric", "Number of samples:"
        },
        
        {"di1", " of "
        },
        {"Lavoro_Compelto1", "Complete job: waterfall measures input "
        },
        {"Numero_Cascate", "Waterfall number:"
        },
        {"Numero_Insiemi", "Number of Set:"
        },
        {"Tempo_di_pressione", "Pressing time:"
        },
        {"Temperatura", "Temperature:"
        },
        {"Nuova_cascata", "New waterfall"
        },
        {"Cascate_finite2", "Waterfalls ended"
        },
        {"Cascate_finite", "Waterfalls ended, add anew waterfall?"
        },
        {"PosA", "Position from bottom border(A):"
        },
        {"PosB", "Position from left side border(B):"
        },
        {"cancel", "Cancel"
        },
        {"OK", "OK"
        },
        {"mm", "mm"
        },
        {"new", "new"
        },
        {"s_n", new String[]{"Yes", "No"}
        },
        {"s_n_a", new String[]{"Yes", "No", "Cancel"}
        },
        
        { "noCFGFile", "NSTLabelEditor configuration file corrupted.\nPrinting disabled."
        },
        { "firstInstallMAC", "If this is the first execution of NstLabelEditor software please check for an update via web." +
        			"\nFrom the menu \"NSTLabelEditor\" choose upadtes and select the via web."
        },
        { "firstInstall", "If this is the first execution of NstLabelEditor software please check for an update via web."+
        			"\nFrom the menu \"help\" choose upadtes and select the via web."
        },
        {"Update_1.8_SW", "The updating to 1.8.0 version require to install\n" +
        		"the new AcmeSimbols font edition.\n" +
        		"Please download the new version from internet  site: www.acmelabels.example."
        },
        {"Update_1.8_LBL", "To be compliant to the typographical points dimension\n" +
        		"the text dimension rendering has been changed.\n" +
        		"Please check the right text dimension of:\nText, Multiline Text, Symbols. "
        },
        {"symbolButtonTips", new String[] {
        		"Tall","Width","Left arrow","Right arrow","Up arrow","Down arrow",
        		"Selvedges on all edges","Selvedges on sides","Selvedges on top and bottom","Dry hung after spin-dry",
        		"Flat dry","Dry hung without spin-dry","Dry in shadow","Do not wring","Avoid spin-dry",
        		"Spin-dry allowed","No stain","Sponge clean","Dump fabric clean","Hand wash (max. 40ºC)",
        		"Machine wash allowed","Machine wash soft program","Machine wash at 20ºC","Machine wash at 25ºC","Machine wash at 30ºC",
        		"Machine wash at 35ºC","Machine wash at 40ºC","Machine wash at 45ºC","Machine wash at 50ºC","Machine wash at 55ºC",
        		"Machine wash at 60ºC","Machine wash at 65ºC","Machine wash at 70ºC","Machine wash at 90ºC","Machine wash at 95ºC",
        		"Do not wash by water","Machine wash softly at 30ºC","Machine wash softly at 40ºC","Machine wash softly at 60ºC","Machine wash very softly at 30ºC",
        		"Machine wash very softly at 40ºC","Machine wash very softly at 60ºC","Machine wash very softly at 90ºC","Do not ironing","Ironing at low temp.",
        		"Ironing at medium temp","Ironing at high temp","Full iron","Iron sloping","Ironing on back side low temp",
        		"Ironing on back side medium temp","Ironing on back side high temp","Ironing using canvas between Iron and fabric","Ironing at low temp. (max. 110ºC)","Ironing at medium temp.(max. 150ºC)",
        		"Ironing at high temp. (max. 200ºC)","Do not ironing","Ironing without starch at low temp","Ironing without starch at heigh  temp","Iron with steam",
        		"Machine drying","Dry at low temp.","Dry at medium temp.","Do not dry by machine","Bleaching","Bleaching with ipoclorithum",
        		"Bleaching without ipoclorithum","Bleaching without ipoclorithum","Avoid bleaching","Avoid bleaching (new)","Dry wash",
        		"Dry wash with hydrocarbon and trichloroethylene","Dry wash without trichloroethylene","Dry wash softly with hydrocarbon and trichloroethylene","Dry wash softly without trichloroethylene","Avoid dry wash",
        		"Avoid dry with hydrocarbon and trichloroethylene","Avoid dry wash without trichloroethylene","Avoid dry wash","Avoid electrostatic shocks","Recyclable empty arrows",
        		"Recyclable filled arrows","Grun punkt","Laser","Radiactive","Avoid dump","Mortal",
        		"Dangerous","Fragile","Fragile hands","Top side direction","g",
        		"Flammable","Fireproof","Fireproof","j","k",
        		"l","m","n","o","p",
        		"q","VDE brand","ETL Semko brand","t","u",
        		"IMQ italian quality brand","w","CE brand","y","z",
        		"Registered brand","Copyright","Alignment","Alignment","Alignment",
        		"Hand-sewn","Hand-sewn twice","Scissor","Scissor 1/2","Armchair",
        		"Chair","Armchair","Courtains","Sofa","Chair",
        		"Courtains","Table","Bathrobe","Pillows","Sofa",
        		"Bed","Armchair","Wallpaper","Courtains","Armchair",
        		"Armchair cover","Selvedges on sides","Selvedges on top and bottom","Folded","Bedding",
        		"Screens","Plied","Panels","No sofa","Rubber",
        		"Fabric","True leather","True leather doubled","Lining","Sole",
        		"Upper","When opened last 1 month","When opened last 2 months","When opened last 3 months","When opened last 6 months",
        		"When opened last 1 year","When opened last 1.5 year","When opened last 2 years","Selvedges on all edges","Selvedges on sides",
        		"Selvedges on top and bottom","Feather","Plane","Rope","Jacket",
        		"Trousers"
        }},
        
        
    };

    /**
     * Returns the shared static table itself, not a copy, and ListResourceBundle builds its key
     * map from it on first lookup. After that, changes made to the array do not reach the map the
     * bundle already built.
     */
    @Override
    public Object[][] getContents()
    {
        // return the content at call time.
        return contentTable;
    }
}
