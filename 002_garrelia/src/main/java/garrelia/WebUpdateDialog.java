/*
 * Checks a web site for newer program files, then downloads and installs them, all driven by one
 * button whose listener is swapped at each stage. The full constructor lays out a report area, an
 * icon and two buttons. checkForUpdates fetches the update list for the product, lists the
 * outdated entries and rebinds the button for installation. installUpdates downloads into an
 * Updates folder under the configuration directory, then either launches an external program on
 * Windows or copies that folder over the working directory itself. buttonListener holds the
 * button's current listener, so each stage can remove it.
 */
package garrelia;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Frame;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;
import javax.swing.border.Border;
import javax.swing.border.EtchedBorder;

// questa classe si occupa di controllare l'esistenza di aggiornamenti software
// e di eseguire il download dei relativi files.
public final class WebUpdateDialog extends JDialog
{
	private JPanel toolPanel = new JPanel();
	private BorderLayout toolLayout = new BorderLayout();
	private JPanel buttonPanel = new JPanel();
	private JButton checkButton = new JButton();
	private JPanel contentPanel = new JPanel();
	private FileDownloader updateFetcher;
	public boolean updateAvailable = false;
	/**
	 * Listener currently on checkButton. It is kept so it can be removed before the next stage's
	 * listener is added; otherwise one click would fire both.
	 */
	private ActionListener buttonListener;
	private JScrollPane scrollPane;
	private JTextArea reportArea = new JTextArea();
	private JButton cancelButton = new JButton();
	private String currentVersion;
    private JPanel iconPanel = new JPanel();
    private JLabel iconLabel = new JLabel();
	private ImageIcon icon = null;
	private ApplicationInfo product;

	/**
	 * Lighter constructor that builds no widgets. It only records the product and deletes, if
	 * present, a file in the working directory named after the editor with a .txt suffix.
	 */
	public WebUpdateDialog(ApplicationInfo product)
	{
		this.product = product;
		File f = new File(product.getEditorName() + ".txt");
		f.delete();
	}

	//Construct the dialog "File Updates"
	public WebUpdateDialog(Frame frame, ApplicationInfo product, String title, boolean modal,
					 String message, String currentVersion, ImageIcon icon)
	{
		super(frame, title, true);
		this.product = product;
		this.icon = icon;
		updateFetcher = new FileDownloader();
		this.currentVersion = currentVersion;
		  // Layout failures are only printed, so the dialog is still created, possibly incomplete.
		  try
		  {
			jbInit();
		  }
		  catch(Exception ex)
		  {
			ex.printStackTrace();
		  }
	}
    private void jbInit() throws Exception
    {
		Border etchedBorder = new EtchedBorder(EtchedBorder.RAISED,
                                               Color.white,
                                               new Color(148, 145, 140));
		toolPanel.setLayout(toolLayout);
		checkButton.setText(Utils.getText("updateButtonCheck"));
		buttonListener = new RepaintActionListener(this);
		checkButton.addActionListener(buttonListener);
		contentPanel.setLayout(null);
		reportArea.setText(Utils.getText("updatesHeader"));
		reportArea.setEditable(false);

		scrollPane = new JScrollPane(reportArea);
		scrollPane.setBorder(
			BorderFactory.createCompoundBorder(
				BorderFactory.createCompoundBorder(
					BorderFactory.createTitledBorder(Utils.getText("updateReport")),
					BorderFactory.createEmptyBorder(5, 5, 5, 5)),
				scrollPane.getBorder()));
		scrollPane.setAutoscrolls(true);
		cancelButton.setText(Utils.getText("cancel"));
		cancelButton.addActionListener(new CloseDialogActionListener(this));
		iconLabel.setText("<html><center>" + Utils.getText("updateTitle") + "<br>" + "via WEB.");
		iconLabel.setVerticalAlignment(SwingConstants.BOTTOM);
		iconLabel.setVerticalTextPosition(SwingConstants.BOTTOM);
		iconLabel.setHorizontalAlignment(SwingConstants.CENTER);
		iconLabel.setHorizontalTextPosition(SwingConstants.CENTER);
		if(icon != null)
			iconLabel.setIcon(icon);

		// Added with no constraint, so the content pane's BorderLayout puts the tool panel in the
		// centre, with the icon panel to the west.
		this.getContentPane().add(toolPanel);
		buttonPanel.add(checkButton, null);
		buttonPanel.add(cancelButton, null);

		this.getContentPane().add(iconPanel, BorderLayout.WEST);
        iconPanel.add(iconLabel, null);

        contentPanel.add(scrollPane, null);
        toolPanel.add(scrollPane, BorderLayout.CENTER);
		toolPanel.add(buttonPanel, BorderLayout.SOUTH);
		// pack computes the layout, then setSize replaces the packed size with a fixed 500 by 350
		// that the user cannot resize.
		pack();
		setSize(500,350);
		setResizable(false);
    }

    //pulsante Controllo aggiornamenti
    final void checkForUpdates()
    {
		String request0;
		String[] request;
		// the setting garrelia.updateSite points the update site elsewhere, e.g. http://127.0.0.1:8000/updates/
		request0 = System.getProperty("garrelia.updateSite", "https://updates.example/Software/updates/") + product.getEditorName() + ".txt";
		reportArea.append(Utils.getText("updateConnecting") + request0 + "\n");
		// A thrown exception and a null result are handled the same way: report no connection,
		// disable the check button and return, leaving only Cancel usable.
		try
		{
			request = updateFetcher.fetchLines(request0);
		}catch(Exception e)
		{
			reportArea.append(Utils.getText("updateNoConnection") + "\n");
			checkButton.setEnabled(false);
			cancelButton.setText(Utils.getText("cancel"));
			this.repaint();
			return;
		}
		if(request == null)
        {
	        reportArea.append(Utils.getText("updateNoConnection") + "\n");
			checkButton.setEnabled(false);
			cancelButton.setText(Utils.getText("cancel"));
			this.repaint();
			return;
		}
		String [] updates;
		String [] temp;
		// selectOutdated compares the fetched lines with currentVersion; null and an empty array
		// both mean nothing newer.
		updates = updateFetcher.selectOutdated(request, currentVersion);
		if(updates == null || updates.length <= 0)
		{
			reportArea.append(Utils.getText("updateNoUpdates") + "\n");
			checkButton.setEnabled(false);
			cancelButton.setText(Utils.getText("cancel"));
		}else
		{
			reportArea.append(Utils.getText("updateInUse") + currentVersion + "\n");
			reportArea.append(Utils.getText("updateNew") + "\n");

			for(int i=0;i<updates.length;i++)
			{
				// Each entry is tab separated, and the second field is printed before the first,
				// so a line a<TAB>b shows as b : a.
				temp = updates[i].split("\t");
				reportArea.append(temp[1] + " : " + temp[0] + "\n");
			}
			// The button now keeps the update list in its new listener and changes its label to
			// install. The old listener is removed first, so a click runs only the new stage.
			checkButton.removeActionListener(buttonListener);
			buttonListener = new StringArrayListener(this, updates);
			checkButton.addActionListener(buttonListener);
			checkButton.setText(Utils.getText("updateInstallButton"));
		}
		repaint();
	}

	// pulsante Installa Aggiornamento
	final void installUpdates(String[] updates)
	{
    	String destPath;
        File sourcePathF;
		reportArea.append(Utils.getText("updateDwnLoadStart") + "\n");
		this.repaint();

		// Downloads go to the Updates folder under the configuration directory; mkdir creates only
		// that last level.
		ConfigManager tempConf = new ConfigManager(this.product);
		destPath = tempConf.configDir + File.separator +  "Updates";
		File temp = new File(destPath);
		if(!temp.exists())
			temp.mkdir();
		// On success the button becomes a close button, Cancel is disabled and installation
		// starts. On failure only the failure and end messages are appended, and the buttons stay
		// as they were.
		if(updateFetcher.downloadFiles(updates, destPath, reportArea))
        {
			checkButton.removeActionListener(buttonListener);
			buttonListener = new CloseDialogActionListener(this);
			checkButton.addActionListener(buttonListener);
			cancelButton.setEnabled(false);
			checkButton.setText(Utils.getText("updateSuccessButtonClose") + product.getEditorName() + "\n");
			reportArea.append(Utils.getText("updateInstallationSuccess") + product.getEditorName() + ".\n");
			try
			{
				reportArea.append(Utils.getText("updateInstallationStart") + "\n");
				this.repaint();

				// The absolute path of a relative dummy name resolves against the working
				// directory, so cutting at the last separator leaves that directory, which is the
				// install target.
				sourcePathF = new File("aaa");
				sourcePathF = new File(sourcePathF.getAbsolutePath());
				destPath = sourcePathF.getAbsolutePath();
				destPath = destPath.substring( 0, destPath.lastIndexOf(File.separator));

				// On Windows an external program gets one quoted argument: the Updates folder and
				// the target joined by a semicolon. Elsewhere the folder tree is copied directly.
				if(product.isWindows)
				{
					Process ps = Runtime.getRuntime().exec("eleborAgg.exe \"" + tempConf.configDir + File.separator +  "Updates" + ";" + destPath + "\"");
				}else
				{
					System.out.println("Dest=" + tempConf.configDir + File.separator +  "Updates" + " Source=" + destPath );
					copyRecursively(new File(tempConf.configDir + File.separator +  "Updates"), new File(destPath));
				}

			} catch (Exception e)
			{
				// Any failure in launching or copying is printed and reported as a failed
				// installation, but the button keeps its close role.
				e.printStackTrace();
				reportArea.append(Utils.getText("updateInstallationFail") + "\n");
			}
		}else
		{
			reportArea.append(Utils.getText("updateDwnLoadFail") + "\n");
			reportArea.append(Utils.getText("updateInstallationEnd") + "\n");
		}

	}

	/**
	 * Mirrors source into target. A directory creates target if absent and recurses on each child
	 * name; a file is copied in 1024-byte chunks until read returns no more bytes, overwriting any
	 * existing target file.
	 */
	private static void copyRecursively(File source, File target) throws IOException
	{
		File inner, file;
		String [] list;

		if (source.isDirectory())
		{
			if( !target.exists() )
			{
				target.mkdir();
			}
			list = source.list();

			for (String fileName: list)
			{
				inner = new File(source, fileName);
				file = new File(target, fileName);
				copyRecursively(inner, file);
			}
		}
		else
		{
			InputStream in = new FileInputStream(source);
			OutputStream out = new FileOutputStream(target);

			byte[] buf = new byte[1024];
			int len;

			while((len = in.read(buf)) > 0)
			{
				out.write(buf, 0, len);
			}
			in.close();
			out.close();
		}
	}

	/**
	 * Hiding first and then disposing releases the dialog's window resources.
	 */
	final void closeDialog()
	{
    	this.setVisible(false);
        this.dispose();
	}
}
