package garrelia;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Frame;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;
import javax.swing.border.EtchedBorder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Dialog which provides the user with functions for update program.
 */
public final class UpdateDialog extends JDialog {

	/**The content panel for this dialog.*/
	private JPanel contentPanel = new JPanel();

	/**The content panel layout.*/
	private BorderLayout borderLayout = new BorderLayout();
	/**The title panel.*/
	private JPanel sidePanel = new JPanel();
	/**The title.*/
	private JLabel titleLabel = new JLabel();
	/**The icon for this dialog.*/
	private ImageIcon icon = null;
	/**The button panel.*/
	private JPanel buttonPanel = new JPanel();
	/**The "Find" button.*/
	private JButton findButton = new JButton();
	/**The base panel for log area.*/
	private JPanel reportPanel = new JPanel();
	/**The scroll panel for log area.*/
	private JScrollPane reportScroll;
	/**The log area.*/
	private JTextArea reportArea = new JTextArea();
	/**The "Close" button.*/
	private JButton closeButton = new JButton();


	/**The file containing the structure of available updates.*/
	private XmlFileDocument updateDocument;

	/**The file to check as update source.*/
	private File selectedFile;
	/**The local directory path the jars are installed to.*/
	private String localPath = "";
	/**The version of the current application.*/
	private String currentVersion;
	/**The console to show the progresses.*/
	private ConsoleLog updateLog;

	/**This listener store the waiting function.*/
	private ActionListener findListener;
	/**A <code>boolean</code> value to set the end of updates.*/
	public boolean finished = false;

	/**
	 * Constructor which initializes an update dialog
	 * @param owner		the parent frame
	 * @param title		the title to assign to this dialog
	 * @param modal		ignored, the dialog is always modal
	 * @param path		the application path for the editor
	 * @param version	the actual version for this editor
	 * @param icon		an optional icon to show
	 */
	public UpdateDialog(Frame owner, String title, boolean modal, String path, String version, ImageIcon icon) {
		// The modal argument is not used: the dialog is always modal, so showing it blocks the
		// caller until it is hidden.
		super(owner, title, true);
		this.icon = icon;
		updateLog = new ConsoleLog();
		localPath = path;
		currentVersion = version;

		try {
			//Constructor part
			new EtchedBorder(EtchedBorder.RAISED,Color.white,new Color(148, 145, 140));
			contentPanel.setLayout(borderLayout);
			findButton.setText(Utils.getText("updateButtonFind"));
			findListener = new UpdateFileActionListener(this);
			findButton.addActionListener(findListener);
			reportPanel.setLayout(null);
			reportArea.setText(Utils.getText("updatesLocalHeader"));
			reportArea.setEditable(false);
			reportScroll = new JScrollPane(reportArea);
			reportScroll.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createCompoundBorder(
					BorderFactory.createTitledBorder(Utils.getText("updateReport")), BorderFactory.createEmptyBorder(5, 5, 5, 5)), 
					reportScroll.getBorder()));
			reportScroll.setAutoscrolls(true);
			closeButton.setText(Utils.getText("cancel"));
			closeButton.addActionListener(new CallbackActionListener(this));
			titleLabel.setText(Utils.getText("updateTitle"));
			titleLabel.setVerticalAlignment(SwingConstants.BOTTOM);
			titleLabel.setVerticalTextPosition(SwingConstants.BOTTOM);
			titleLabel.setHorizontalAlignment(SwingConstants.CENTER);
			titleLabel.setHorizontalTextPosition(SwingConstants.CENTER);
			if(this.icon != null)
				titleLabel.setIcon(this.icon);
			//Content panel part
			this.getContentPane().add(contentPanel);
			buttonPanel.add(findButton, null);
			buttonPanel.add(closeButton, null);
			this.getContentPane().add(sidePanel, BorderLayout.WEST);
			sidePanel.add(titleLabel, null);
			reportPanel.add(reportScroll, null);
			// A component has a single parent, so this moves reportScroll out of reportPanel and
			// into the centre of contentPanel.
			contentPanel.add(reportScroll,BorderLayout.CENTER);
			contentPanel.add(buttonPanel,BorderLayout.SOUTH);
			pack();
			// Called after pack, so the fixed 500x250 size replaces the packed size.
			setSize(500, 250);
			setResizable(false);
			// These links direct the console output to this dialog's report area and scroll pane.
			updateLog.logArea = reportArea;
			updateLog.logScroll = reportScroll;
		} catch(Exception e) {//Errors handler
			e.printStackTrace();
		}
	}

	/**
	 * Routine that find updates by the selected file.
	 */
	final void chooseUpdateFile() {
		String newVersion = null;
		NodeList nList;
		Node node;
		// Gets the file name
		JFileChooser fileDialog = new JFileChooser();
		ExtensionFileFilter filter = new ExtensionFileFilter();
		filter.addExtension("jnlp");
		filter.setDescription("Java Network Launching Protocol");
		fileDialog.setFileFilter(filter);


		// Cancelling the chooser leaves selectedFile and the find listener unchanged, so the user
		// can search again.
		if(fileDialog.showOpenDialog(this) != JFileChooser.APPROVE_OPTION)
			return;
		selectedFile = fileDialog.getSelectedFile();
		updateDocument = new XmlFileDocument(selectedFile);
		updateLog.appendLog(Utils.getText("updateCheck"));

		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			factory.setValidating(false);
			// Do not resolve external entities or DTDs of the chosen file
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			updateDocument.document = factory.newDocumentBuilder().parse(updateDocument.file);
		} catch (Exception e) {
			// On a parse failure the button stays in find mode, so another file can be chosen.
			updateLog.appendLog(Utils.getText("updateNoFile"));
			e.printStackTrace();
			return;
		}

		nList = updateDocument.document.getElementsByTagName("title");

		// The version is the text after the first colon of the last title element, for example
		// "App: 2.1" gives "2.1" once surrounding spaces are trimmed. Without a colon, indexOf
		// returns -1 and the whole text is kept.
		for (int i = 0 ; i < nList.getLength() ; i++) {
			node = nList.item(i);
			if(node.getNodeName().equals("title") && node.getTextContent() != null)
				newVersion = node.getTextContent().substring(node.getTextContent().indexOf(":")+1).trim();
		}
		if(newVersion == null) {
			updateLog.appendLog(Utils.getText("updateNoUpdates"));
			this.findButton.setEnabled(false);
			closeButton.setText(Utils.getText("cancel"));
			repaint();
			return;
		}

		updateLog.appendLog(Utils.getText("updateInUse") + currentVersion);
		updateLog.appendLog(Utils.getText("updateNew") + newVersion);
		// This is a string comparison, not a numeric one: "1.10" sorts below "1.9".
		if(currentVersion.compareTo(newVersion) >= 0)
			updateLog.appendLog(Utils.getText("updateOlder"));
		else
			updateLog.appendLog(Utils.getText("updateNewUpdates"));

		// The install step is offered whether or not the file is newer; the find button changes
		// role by swapping its listener.
		findButton.removeActionListener(findListener);
		findListener = new OwnerActionListener(this);
		findButton.addActionListener(findListener);
		findButton.setText(Utils.getText("updateInstallButton"));
		repaint();
	}

	/**
	 * Installs the updates.
	 */
	final void installUpdate() {
		updateLog.appendLog(Utils.getText("updateInstallationStart"));
		repaint();
		String href, jar;
		ApplicationInfo appInfo = ApplicationInfo.getInstance();
		Node node;
		NamedNodeMap nnm;
		NodeList nList = updateDocument.document.getElementsByTagName("jar");
		for (int i = 0 ; i < nList.getLength() ; i++) {
			node = nList.item(i);
			if(node.getNodeName().equals("jar") && node.getTextContent() != null) {
				nnm = node.getAttributes();
				href = nnm.getNamedItem("href").getNodeValue();
				// Only the file name after the last slash is kept, so href "lib/app.jar" gives
				// "/app.jar", which is looked up next to the chosen file and in localPath.
				jar = "/" + href.substring(href.lastIndexOf("/") + 1);
				File newFile;
				String path = selectedFile.getParent();
				// A trailing separator is dropped so that only one separator comes before the jar
				// name; for example "/" becomes "", giving "/app.jar".
				if((path.lastIndexOf("\\") == (path.length() - 1)|| path.lastIndexOf("/") == (path.length() - 1)))
					path = path.substring(0, path.length() - 1);
				newFile = new File(path + jar);
				File actualFile = new File(localPath + jar);
				File backup = new File(localPath + jar + ".bak");

				try {
					// Any earlier backup is removed so the rename can use its name; a failed
					// delete shows a message, and the rename that follows then stops processing.
					if(backup.exists())
						if(!backup.delete())
							JOptionPane.showMessageDialog(this, "Impossible do delete "
									+ backup.getName() + " file."
									, "Error" , JOptionPane.ERROR_MESSAGE);
					// The installed jar is renamed to .bak first, then the new jar is copied to
					// the original name.
					if(actualFile.exists() && !actualFile.renameTo(backup))
						throw new IOException("Impossible to rename " + actualFile.getName() + " file.");
					File reallyRealFile = new File(localPath + jar);
					updateLog.appendLog(Utils.getText("updateBackup") + jar);
					updateLog.copyFile(newFile, reallyRealFile);
				} catch (Exception e) {
					// Processing stops at the failing jar; jars already replaced stay replaced,
					// with their .bak copies beside them.
					e.printStackTrace();
					updateLog.appendLog(Utils.getText("updateInstallationFail"));
					updateLog.appendLog(Utils.getText("updateInstallationEnd"));
					return;
				}
			}
		}
		// After every jar has been processed, the find button becomes the close action and the
		// separate close button is disabled.
		findButton.removeActionListener(findListener);
		findListener = new CallbackActionListener(this);
		findButton.addActionListener(findListener);
		closeButton.setEnabled(false);
		findButton.setText(Utils.getText("updateSuccessButtonClose")
				+ appInfo.getEditorName());
		updateLog.appendLog(Utils.getText("updateInstallationSuccess")
				+ appInfo.getEditorName());
		updateLog.appendLog(Utils.getText("updateInstallationEnd"));
		finished  = true;
	}

	/**
	 * Routine that hides and disposes the dialog.
	 */
	final void closeDialog() {
		// The dialog is hidden before it is disposed, so a modal show call returns before its
		// resources are released.
		this.setVisible(false);
		this.dispose();
	}

} //UpdateDialog class
