/*
 * A Swing button showing TieFrame.backIcon that, when pressed, asks its Workspace to show the card
 * named by its stored command string.
 */
package garrelia;

import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;

public final class CommandButton extends JButton implements ActionListener
{
	// Instance fields

	private Workspace workspace;
	private String command;

	/**
	 * Leaves workspace and command unset and registers no listener, so pressing this button does
	 * nothing.
	 */
	public CommandButton()
	{
		
	}
	public CommandButton(Workspace gg, String comm)
	{
		this(gg, new Rectangle(10,390,50,50),comm);
	}
	private CommandButton(Workspace gg, Rectangle r, String comm)
	{
		super();
		workspace = gg;
		command = comm;
		setBounds(r);
		setIcon(TieFrame.backIcon);
		addActionListener(this);
	}

	@Override
	public final void actionPerformed(ActionEvent ev)
	{
		workspace.showCard(command);
    }

}
