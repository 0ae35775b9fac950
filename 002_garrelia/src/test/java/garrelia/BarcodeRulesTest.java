/*
 * Checks barcode encoders against the published rules and a real decoder. An EAN-13 module pattern
 * is rebuilt by hand from the GS1 tables and compared with the encoder's. Other tests cover length
 * and character checks in the digit validators, refusal of empty add-on fields and of non-ASCII
 * EAN-128 text. Finally, a QR code is rendered onto a label and read back with ZXing.
 */
package garrelia;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.awt.Color;
import java.awt.image.BufferedImage;

import javax.swing.text.JTextComponent;

import org.junit.jupiter.api.Test;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import garrelia.BCLib.BarcodeCodingException;
import garrelia.BCLib.BarcodeDimException;
import garrelia.BCLib.Barcode_EAN_13;
import garrelia.BCLib.Barcode_EAN_8;
import garrelia.BCLib.Barcode_QR_Code;
import garrelia.BCLib.Barcode_UPC_A;
import garrelia.BCLib.Barcode_UPC_EAN128;

class BarcodeRulesTest {

    /** GS1 left odd (L) patterns; G is R reversed, R is L inverted; the first digit picks the L/G parity of the left half. */
    private static final String[] L = {"0001101", "0011001", "0010011", "0111101", "0100011", "0110001", "0101111", "0111011",
        "0110111", "0001011"};
    /**
     * Row d, for first digit d, gives L or G for each of the six left-half digits.
     */
    private static final String[] PARITY = {"LLLLLL", "LLGLGG", "LLGGLG", "LLGGGL", "LGLLGG", "LGGLLG", "LGGGLL", "LGLGLG",
        "LGLGGL", "LGGLGL"};

    @Test
    void ean13FollowsTheStandardsGuardsParityAndCheckDigit() throws Exception {
        String data = "400638133393";
        int sum = 0;
        for (int i = 0; i < 12; i++)
            sum += (data.charAt(i) - '0') * (i % 2 == 0 ? 1 : 3);
        // Weights 1 and 3 alternate from the first digit. Here the sum is 89, so the check digit
        // is (10 - 9) % 10 = 1; the outer % 10 turns a remainder of 0 into 0 rather than 10.
        String code = data + (10 - sum % 10) % 10;
        assertEquals("4006381333931", code);
        // Expected modules are: 101 start guard; six left digits in L or G by the parity row of
        // the first digit (4 gives LGLLGG); 01010 centre; six right digits as inverted L; 101 end.
        // That is 95 modules in all.
        StringBuilder expected = new StringBuilder("101");
        for (int i = 1; i < 7; i++) {
            String l = L[code.charAt(i) - '0'];
            // G is built as inverted L, reversed.
            expected.append(PARITY[code.charAt(0) - '0'].charAt(i - 1) == 'L' ? l : new StringBuilder(invert(l)).reverse());
        }
        expected.append("01010");
        for (int i = 7; i < 13; i++)
            expected.append(invert(L[code.charAt(i) - '0']));
        expected.append("101");

        Barcode_EAN_13 ean = new Barcode_EAN_13();
        ean.setCodice(code);
        String pattern = (String) TestSupport.field(ean, "pattern");
        // The stored pattern uses b and s, in either case, for bar and space; mapping them to 1
        // and 0 allows a direct comparison.
        assertEquals(expected.toString(), pattern.replaceAll("[bB]", "1").replaceAll("[sS]", "0"));
        assertEquals("bsb", pattern.substring(0, 3), "start guard bars run long");
        // Offsets follow from the layout: the start guard is at 0 to 3, the centre starts at 45
        // after 3 plus 42 left modules, and the end starts at 92 of 95.
        assertEquals("sbsbs", pattern.substring(45, 50), "centre guard");
        assertEquals("bsb", pattern.substring(92), "end guard");
    }

    @Test
    void theValidatorRefusesALetterAndAWrongLength() {
        for (garrelia.BCLib.Barcode b : new garrelia.BCLib.Barcode[] {new Barcode_EAN_13(), new Barcode_EAN_8(), new Barcode_UPC_A()}) {
            // Lengths are 8 for EAN-8, 12 for UPC-A and 13 for EAN-13. Each code is tried with a
            // leading letter, one digit short and one digit extra.
            String digits = "0123456789012".substring(0, b instanceof Barcode_EAN_8 ? 8 : b instanceof Barcode_UPC_A ? 12 : 13);
            String name = b.getClass().getSimpleName();
            assertThrows(BarcodeCodingException.class, () -> b.validator("A" + digits.substring(1)), name);
            assertThrows(BarcodeDimException.class, () -> b.validator(digits.substring(1)), name);
            assertThrows(BarcodeDimException.class, () -> b.validator(digits + "5"), name);
        }
    }

    @Test
    void anEmptyAddOnFieldIsRefusedWithAMessage() throws Exception {
        for (String name : new String[] {"EAN_13_Add_on_2", "EAN_13_Add_on_5", "UPC_A_Add_on_2", "UPC_A_Add_on_5", "UPC_E_Add_on_2",
                "UPC_E_Add_on_5"}) {
            garrelia.BCLib.Barcode b = (garrelia.BCLib.Barcode) Class.forName("garrelia.BCLib.Barcode_" + name).getConstructor().newInstance();
            // The editor is built before codeField is filled by reflection. The main code is set
            // but the add-on part stays empty, which setCodice must refuse.
            b.getEditor();
            ((JTextComponent) TestSupport.field(b, "codeField")).setText(name.startsWith("EAN") ? "5901234123457"
                    : name.startsWith("UPC_A") ? "036000291452" : "04252614");
            assertThrows(BarcodeDimException.class, b::setCodice, name);
        }
    }

    @Test
    void anEan128CodeWithACharacterBeyondAsciiIsRefused() {
        Barcode_UPC_EAN128 ean = new Barcode_UPC_EAN128();
        ean.getEditor();
        ((JTextComponent) TestSupport.field(ean, "codeField")).setText("Cotonè 100");
        assertThrows(BarcodeDimException.class, ean::setCodice);
    }

    @Test
    void aQrCodeDrawnByTheRendererReadsBack() throws Exception {
        Barcode_QR_Code qr = new Barcode_QR_Code();
        qr.getEditor();
        ((JTextComponent) TestSupport.field(qr, "inputArea")).setText("100% cotton - wash at 30 C");
        qr.setCodice();
        Label label = new Label(new LabelDimension(60, 60));
        // The barcode spans 10 to 40 on a 60 by 60 label, leaving a blank margin around the
        // symbol.
        label.getOggettiVettoriali().add(new Barcode(new LabelPoint(10, 10), new LabelPoint(40, 40), Color.BLACK, 1f, qr, 0f));
        LabelRenderer renderer = new LabelRenderer(label);
        renderer.render();
        BufferedImage image = renderer.getRenderedImage();
        int[] pixels = image.getRGB(0, 0, image.getWidth(), image.getHeight(), null, 0, image.getWidth());
        // The rendered ARGB pixels go through ZXing's luminance source and hybrid binarizer to
        // give a black and white bitmap for the QR reader.
        BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(image.getWidth(), image.getHeight(), pixels)));
        assertEquals("100% cotton - wash at 30 C", new QRCodeReader().decode(bitmap).getText());
    }

    private static String invert(String modules) {
        // Swaps 0 and 1 through a temporary x, since replacing directly would leave a single
        // symbol; 0001101 becomes 1110010.
        return modules.replace('0', 'x').replace('1', '0').replace('x', '1');
    }
}
