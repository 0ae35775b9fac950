package garrelia.PrinterDrivers;

import java.awt.Point;
import java.util.Arrays;

/**
 * One graphic packet of header, body and trailer. encode() sends the raw data as the body, or a
 * compressed body when compression stays enabled.
 */
final class GraphicPacket {

  private AbstractTecDriver profile;
  int width, height;
  Point origin;
  private byte[] data;
  private int dataLength;
  private byte[] header;
  private int headerLength;
  private byte[] trailer;
  private int trailerLength;
  private byte[] body;
  private int bodyLength;
  private boolean compressed;

  public GraphicPacket(AbstractTecDriver profile, int x, int y,
                       int width, int height, boolean compress) {
    this.profile = profile;
    data = null;
    this.width      = 0;
    this.height     = 0;
    // These four bytes always follow the body in both encodings, and trailerLength is taken from
    // this array.
    this.trailer    = new byte[] {'|', '}', '\r', '\n' };
    this.bodyLength = 0;

    compressed = compress;
    if (compressed)
      if (width + 1 - x < 8)
        compressed = false;

    origin    = new Point(x, y);
    // The width and height arguments are inclusive end coordinates, not sizes. For example x=2 and
    // width=9 give 8 columns.
    this.width = width + 1 - x;
    this.height = height + 1 - y;

    // imposta dimensioni totali del pacchetto
    int totalWidth   = this.width;
    int totalHeight  = this.height;

    // lunghezza del trailer
    this.trailerLength = trailer.length;
  }

  /**
   * dataLength is read from the array here, so a null array fails at this call rather than at
   * encode().
   */
  final void setData(byte[] data) {
    this.data = data;
    this.dataLength = data.length;
  }

  /**
   * Comprime il blocco grafico in due fasi:
   * -     una prima compressione somma senza riporto ogni riga con la precedente.
   * -     una seconda compressione sostituisce ogni riga con la strategia RLE distribuita (con lunghezza fissa 8).
   *       Le righe sono processate singolarmente, e, per ogni riga processata:
   *       -  la riga viene splittata in blocchi di 64 BYTE (equivalenti a 512 bit)
   *       -    se il blocco è nullo (formato da zeri) viene scartato;
   *       -    altrimenti viene codificato con la semplice tecnica RLE a gruppi di 8 bit, ove il primo BYTE conterrà le informazioni
   *            sui gruppi da ricostruire: così, il primo byte rappresenta come su uno schedario le posizioni dei bit dove comparirà un byte non zero
   *            successivamente a questo primo byte
   */
  final byte[] encode(int xOffset, int yOffset) {
    if (compressed) {
      // The compressed body is built only while bodyLength is still 0. Later calls reuse it and
      // rebuild only the header for the new offsets.
      if (bodyLength == 0) {

        // Multiplication binds tighter than shift, so this is (height*width)*2. For example a
        // 10-row, 8-byte packet reserves 160 bytes.
        body = new byte[height * width<<1];
        byte[] dataLine = null, prevLine = new byte[width], tempLine =
            new byte[width];
        // i primi 2 byte del body sono riservati alla lunghezza dati
        bodyLength = 2;
        // prevLine holds the previous original row, copied from data after each row is written.
        // The first row is XORed against zeros and passes through unchanged.
        Arrays.fill(prevLine, (byte) 0);

        // compressione riga per riga
        for (int py = 0, y = 0; py < height; py++) {
          // data is row-major with width bytes per row, so y is the row's start index.
          y = width * py;
          // applica operazione di XOR tra la riga attuale e la precedente
          for (int i = 0; i < width; i++)
            tempLine[i] = (byte) (prevLine[i] ^ data[y + i]);
          // dataLine shares tempLine, which the next row overwrites. The row's output is copied
          // into body before that happens.
          dataLine = tempLine;

          // comprime tutta la linea XORata
          int bufferIndex = 1;
          // Byte 0 of outLine is the row's block mask, so block data starts at index 1.
          byte[] outLine = new byte[dataLine.length<<1];

          //       -  la riga viene splittata in blocchi di 64 BYTE
          for (int xBlockOffset = 0; (xBlockOffset << 6) < dataLine.length;
               xBlockOffset++) {
            // A row holds at most 8 blocks of 64 bytes (512 bytes), one bit each in the 8-entry
            // bitMasks.
            int xBlockLength = 64;
            // The last block may be shorter. For example a 100-byte row splits into 64 and 36.
            if (dataLine.length-(xBlockOffset<<6)<64)
                xBlockLength = dataLine.length-(xBlockOffset<<6);
                byte[] block = new byte[xBlockLength];
            System.arraycopy(dataLine, xBlockOffset<<6, block, 0, xBlockLength);

            int zipIndex = 1;
            int xorIndex = 0;
            int lastByteIndex=0;
            byte[] zipValues = new byte[block.length<<1];
            byte[] xorValues = new byte[block.length<<1];

            zipValues[0] = 0;

            // A 64-byte block has at most 8 groups of 8 bytes, so a single mask byte in
            // zipValues[0] covers them all.
            for(int lineIndex=0; (lineIndex<<3)<block.length; lineIndex++){
                xorIndex = 1;
                xorValues[0] = 0;

                int lineLength=8;
                if ((block.length-(lineIndex<<3))<8)
                    lineLength = block.length-(lineIndex<<3);

                byte[] lineValues = new byte[lineLength];
                System.arraycopy(block, lineIndex<<3, lineValues, 0, lineLength);

                // Nonzero bytes are kept in order, and bit i (MSB first) marks their position. For
                // example 00 05 00 00 00 00 00 07 becomes 41 05 07.
                for(int i=0; i<lineValues.length; i++)
                    if(!(lineValues[i]==0)){
                        xorValues[xorIndex]=lineValues[i];
                        xorIndex++;
                        xorValues[0] = (byte)(xorValues[0] | ImageRasterizer.bitMasks[i]);
                    }
                // An all-zero group keeps only its mask byte and is then skipped below, leaving
                // its group bit clear.
                if(xorValues[0]==0)
                    xorIndex=1;
                lineValues = new byte[xorIndex];
                System.arraycopy(xorValues, 0, lineValues, 0, xorIndex);

                if(lineValues[0]!=0){
                    for(int i=0; i<lineValues.length; i++){
                        zipValues[zipIndex]=lineValues[i];
                        zipIndex++;
                    }
                    zipValues[0] = (byte)(zipValues[0] | ImageRasterizer.bitMasks[lineIndex]);
                }
            }
            // A block with no nonzero group contributes nothing to the row, and its bit in the row
            // mask stays clear.
            if(zipValues[0]==0)
                zipIndex=1;
            lastByteIndex = 0;
            byte[] tempZipList = new byte[zipIndex];
            System.arraycopy(zipValues, 0, tempZipList, lastByteIndex, zipIndex);
            zipValues = tempZipList;

            if(zipValues[0]!=0){
                for(int i=0; i<zipValues.length; i++){
                    outLine[bufferIndex]=zipValues[i];
                    bufferIndex++;
                }
                outLine[0] = (byte)(outLine[0] | ImageRasterizer.bitMasks[xBlockOffset]);
            }
          }
          // A row with no data still emits one 0 mask byte, so every row takes at least one byte
          // of the body.
          if (outLine[0] == 0)
            bufferIndex = 1;
          byte[] temp = new byte[bufferIndex];
          System.arraycopy(outLine, 0, temp, 0, bufferIndex);
          outLine= temp;
          // aggiunge la linea al buffer
          System.arraycopy(outLine, 0, body, bodyLength, outLine.length);
          bodyLength += outLine.length;

          // salva la riga x per la prossima compressione
          System.arraycopy(data, width * py, prevLine, 0, width);
        }
      }

      header = buildHeader(xOffset, yOffset);
      headerLength = header.length;

      // crea il buffer con lo spazio sufficiente
      byte[] out = new byte[headerLength + bodyLength + trailerLength];

      // aggiunge l'header al buffer
      System.arraycopy(header, 0, out, 0, header.length);

      // scrive la lunghezza dati nei primi 2 byte del body
      int bodyByteLength = bodyLength - 2;
      // The length is written big-endian and excludes its own 2 bytes. For example bodyLength 302
      // writes 0x01 0x2C (300), and only the low 16 bits are kept.
      System.arraycopy(new byte[] {(byte) (bodyByteLength >>> 8),
                       (byte) bodyByteLength}, 0, body, 0, 2);

      // aggiunge il body al buffer
      System.arraycopy(body, 0, out, headerLength, bodyLength);

      // aggiunge il footer
      System.arraycopy(trailer, 0, out, headerLength + bodyLength, trailerLength);

      return out;
    }
    else {
      // Without compression the body is data exactly as given to setData.
      header = buildHeader(xOffset, yOffset);
      headerLength = header.length;

      // crea il buffer con lo spazio sufficiente
      byte[] out = new byte[headerLength + data.length + trailerLength];

      // aggiunge l'header al buffer
      System.arraycopy(header, 0, out, 0, headerLength);

      // aggiunge il data al buffer
      System.arraycopy(data, 0, out, headerLength, dataLength);

      // aggiunge il footer al buffer
      System.arraycopy(trailer, 0, out, headerLength + dataLength, trailerLength);

      return out;
    }
  }

  /**
   * Builds the ASCII header from profile.startCommand, the x and y positions, the width in dots,
   * and then either the height or a fixed field.
   */
  private byte[] buildHeader(int xOffset, int yOffset) {
    StringBuffer out = new StringBuffer(profile.startCommand);
    // intestazione: x,y,larghezza in punti, poi altezza (0300 se compressa) e configurazione
    float xUnit104;
    // origin.x is in bytes, so <<3 turns it into dots. For example origin.x=5 gives 40, times 10,
    // divided by profile.verticalScale, plus (yOffset + label width) * xOffset.
    xUnit104 = ( (origin.x << 3) * 10 / profile.verticalScale + (yOffset +
        profile.labelDimension.getWidth()) * xOffset);
    out.append(profile.toFourDigits(xUnit104));
    out.append(",");
    out.append(profile.toFourDigits(origin.y * 10 / profile.horizontalScale));
    out.append(",");
    // The width is stored in bytes, and 8 pixels per byte gives the dot count.
    out.append(profile.toFourDigits(width << 3));
    out.append(",");
    if (compressed) {
      // When compressed, the height field is the fixed "0300" followed by mediaConfig instead of
      // the real height and gapConfig.
      out.append("0300");
      out.append(profile.mediaConfig);
    }
    else {
      out.append(profile.toFourDigits(height));
      out.append(profile.gapConfig);
    }
    // getBytes() uses the platform default charset, which the header's ASCII fields pass through
    // unchanged.
    return out.toString().getBytes();
  }


}
