/*
 * TiePosEtiPanel with a different title text and the posEtiNonIcon picture. The parent builds
 * every component, and this constructor only changes those two.
 */
package garrelia;

public final class TieEtiPanelVariant extends TiePosEtiPanel implements LavoroTie2Listener
{
    public TieEtiPanelVariant(final Workspace controller) {
        super(controller);
        try {
            this.titleLabel.setText(Utils.getText("PosEti"));
            this.imageLabel.setIcon(Workspace.posEtiNonIcon);
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
