/*
 * Encodes a string as a Code 128 symbol in code set A that begins with Start A followed by FNC1,
 * and returns it as a string of module flags instead of drawing it. serieA frames the data with
 * guard spaces and looks up an 11-module row of the static patterns table for each accepted
 * character. It then appends a mod-103 check row and the 13-module stop pattern. Table rows are
 * indexed by symbol value, so the same lookup serves data characters, control symbols and the
 * check character. No instance state is kept; all tables are static and shared by every call.
 */
package garrelia.BCLib;

public class _Barcode_UCC_EAN128
{

    /**
     * Row i holds the 11 modules for symbol value i, 106 rows in all for values 0 through 105.
     * Values 0 to 63 are ASCII 32 to 95 shifted down by 32, 64 to 95 are the controls NUL to US,
     * and 96 to 105 are the function, shift, code and start symbols. Every row begins with a bar
     * and ends with a space, so rows can be concatenated with no separator.
     */
    static char[][] patterns = {
                           // coding patterns table (B = bar module, S = space module)
      {'B','B','S','B','B','S','S','B','B','S','S'}, /*	   space           */
      {'B','B','S','S','B','B','S','B','B','S','S'}, /*	!         33      */
      {'B','B','S','S','B','B','S','S','B','B','S'}, /*	"         34      */
      {'B','S','S','B','S','S','B','B','S','S','S'}, /*	#         35      */
      {'B','S','S','B','S','S','S','B','B','S','S'}, /*	$         36      */
      {'B','S','S','S','B','S','S','B','B','S','S'}, /*	%         37      */
      {'B','S','S','B','B','S','S','B','S','S','S'}, /*	&         38      */
      {'B','S','S','B','B','S','S','S','B','S','S'}, /*	'         39      */
      {'B','S','S','S','B','B','S','S','B','S','S'}, /*	(         40      */
      {'B','B','S','S','B','S','S','B','S','S','S'}, /*	)         41      */
      {'B','B','S','S','B','S','S','S','B','S','S'}, /*	*         42      */
      {'B','B','S','S','S','B','S','S','B','S','S'}, /*	+         43      */
      {'B','S','B','B','S','S','B','B','B','S','S'}, /*	,         44      */
      {'B','S','S','B','B','S','B','B','B','S','S'}, /*	-         45      */
      {'B','S','S','B','B','S','S','B','B','B','S'}, /*	.         46      */
      {'B','S','B','B','B','S','S','B','B','S','S'}, /*	/         47      */
      {'B','S','S','B','B','B','S','B','B','S','S'}, /*	0         48      */
      {'B','S','S','B','B','B','S','S','B','B','S'}, /*	1         49      */
      {'B','B','S','S','B','B','B','S','S','B','S'}, /*	2         50      */
      {'B','B','S','S','B','S','B','B','B','S','S'}, /*	3         51      */
      {'B','B','S','S','B','S','S','B','B','B','S'}, /*	4         52      */
      {'B','B','S','B','B','B','S','S','B','S','S'}, /*	5         53      */
      {'B','B','S','S','B','B','B','S','B','S','S'}, /*	6         54      */
      {'B','B','B','S','B','B','S','B','B','B','S'}, /*	7         55      */
      {'B','B','B','S','B','S','S','B','B','S','S'}, /*	8         56      */
      {'B','B','B','S','S','B','S','B','B','S','S'}, /*	9         57      */
      {'B','B','B','S','S','B','S','S','B','B','S'}, /*	:         58      */
      {'B','B','B','S','B','B','S','S','B','S','S'}, /*	;         59      */
      {'B','B','B','S','S','B','B','S','B','S','S'}, /*	<         60      */
      {'B','B','B','S','S','B','B','S','S','B','S'}, /*	=         61      */
      {'B','B','S','B','B','S','B','B','S','S','S'}, /*	>         62      */
      {'B','B','S','B','B','S','S','S','B','B','S'}, /*	?         63      */
      {'B','B','S','S','S','B','B','S','B','B','S'}, /*	@         64      */
      {'B','S','B','S','S','S','B','B','S','S','S'}, /*	A         65      */
      {'B','S','S','S','B','S','B','B','S','S','S'}, /*	B         66      */
      {'B','S','S','S','B','S','S','S','B','B','S'}, /*	C         67      */
      {'B','S','B','B','S','S','S','B','S','S','S'}, /*	D         68      */
      {'B','S','S','S','B','B','S','B','S','S','S'}, /*	E         69      */
      {'B','S','S','S','B','B','S','S','S','B','S'}, /*	F         70      */
      {'B','B','S','B','S','S','S','B','S','S','S'}, /*	G         71      */
      {'B','B','S','S','S','B','S','B','S','S','S'}, /*	H         72      */
      {'B','B','S','S','S','B','S','S','S','B','S'}, /*	I         73      */
      {'B','S','B','B','S','B','B','B','S','S','S'}, /*	J         74      */
      {'B','S','B','B','S','S','S','B','B','B','S'}, /*	K         75      */
      {'B','S','S','S','B','B','S','B','B','B','S'}, /*	L         76      */
      {'B','S','B','B','B','S','B','B','S','S','S'}, /*	M         77      */
      {'B','S','B','B','B','S','S','S','B','B','S'}, /*	N         78      */
      {'B','S','S','S','B','B','B','S','B','B','S'}, /*	O         79      */
      {'B','B','B','S','B','B','B','S','B','B','S'}, /*	P         80      */
      {'B','B','S','B','S','S','S','B','B','B','S'}, /*	Q         81      */
      {'B','B','S','S','S','B','S','B','B','B','S'}, /*	R         82      */
      {'B','B','S','B','B','B','S','B','S','S','S'}, /*	S         83      */
      {'B','B','S','B','B','B','S','S','S','B','S'}, /*	T         84      */
      {'B','B','S','B','B','B','S','B','B','B','S'}, /*	U         85      */
      {'B','B','B','S','B','S','B','B','S','S','S'}, /*	V         86      */
      {'B','B','B','S','B','S','S','S','B','B','S'}, /*	W         87      */
      {'B','B','B','S','S','S','B','S','B','B','S'}, /*	X         88      */
      {'B','B','B','S','B','B','S','B','S','S','S'}, /*	Y         89      */
      {'B','B','B','S','B','B','S','S','S','B','S'}, /*	Z         90      */
      {'B','B','B','S','S','S','B','B','S','B','S'}, /*	[         91      */
      {'B','B','B','S','B','B','B','B','S','B','S'}, /*	\         92      */
      {'B','B','S','S','B','S','S','S','S','B','S'}, /*	]         93      */
      {'B','B','B','B','S','S','S','B','S','B','S'}, /*	^         94      */
      {'B','S','B','S','S','B','B','S','S','S','S'}, /*	_         95      */
      {'B','S','B','S','S','S','S','B','B','S','S'}, /*	NUL       0       */
      {'B','S','S','B','S','B','B','S','S','S','S'}, /*	SOH       1       */
      {'B','S','S','B','S','S','S','S','B','B','S'}, /*	STX       2       */
      {'B','S','S','S','S','B','S','B','B','S','S'}, /*	ETX       3       */
      {'B','S','S','S','S','B','S','S','B','B','S'}, /*	EOT       4       */
      {'B','S','B','B','S','S','B','S','S','S','S'}, /*	ENQ       5       */
      {'B','S','B','B','S','S','S','S','B','S','S'}, /*	ACK       6       */
      {'B','S','S','B','B','S','B','S','S','S','S'}, /*	BEL       7       */
      {'B','S','S','B','B','S','S','S','S','B','S'}, /*	BS        8       */
      {'B','S','S','S','S','B','B','S','B','S','S'}, /*	HT        9       */
      {'B','S','S','S','S','B','B','S','S','B','S'}, /*	LF        10      */
      {'B','B','S','S','S','S','B','S','S','B','S'}, /*	VT        11      */
      {'B','B','S','S','B','S','B','S','S','S','S'}, /*	FF        12      */
      {'B','B','B','B','S','B','B','B','S','B','S'}, /*	CR        13      */
      {'B','B','S','S','S','S','B','S','B','S','S'}, /*	SO        14      */
      {'B','S','S','S','B','B','B','B','S','B','S'}, /*	SI        15      */

      {'B','S','B','S','S','B','B','B','B','S','S'}, /*	DLE       16      */
      {'B','S','S','B','S','B','B','B','B','S','S'}, /*	DC1       17      */
      {'B','S','S','B','S','S','B','B','B','B','S'}, /*	DC2       18      */
      {'B','S','B','B','B','B','S','S','B','S','S'}, /*	DC3       19      */
      {'B','S','S','B','B','B','B','S','B','S','S'}, /*	DC4       20      */
      {'B','S','S','B','B','B','B','S','S','B','S'}, /*	NAK       21      */
      {'B','B','B','B','S','B','S','S','B','S','S'}, /*	SYN       22      */
      {'B','B','B','B','S','S','B','S','B','S','S'}, /*	ETB       23      */
      {'B','B','B','B','S','S','B','S','S','B','S'}, /*	CAN       24      */
      {'B','B','S','B','B','S','B','B','B','B','S'}, /*	EM        25      */
      {'B','B','S','B','B','B','B','S','B','B','S'}, /*	SUB       26      */
      {'B','B','B','B','S','B','B','S','B','B','S'}, /*	ESC       27      */
      {'B','S','B','S','B','B','B','B','S','S','S'}, /*	FS        28      */
      {'B','S','B','S','S','S','B','B','B','B','S'}, /*	GS        29      */
      {'B','S','S','S','B','S','B','B','B','B','S'}, /*	RS        30      */
      {'B','S','B','B','B','B','S','B','S','S','S'}, /*	US        31      */

      {'B','S','B','B','B','B','S','S','S','B','S'}, /*	FNC3      96      */
      {'B','B','B','B','S','B','S','B','S','S','S'}, /*	FNC2      97      */
      {'B','B','B','B','S','B','S','S','S','B','S'}, /*	Shift     98      */
      {'B','S','B','B','B','S','B','B','B','B','S'}, /*	Code C    99      */
      {'B','S','B','B','B','B','S','B','B','B','S'}, /*	Code B   100      */
      {'B','B','B','S','B','S','B','B','B','B','S'}, /*	FNC4     101      */
      {'B','B','B','B','S','B','S','B','B','B','S'}, /*	FNC1     102      */
      {'B','B','S','B','S','S','S','S','B','S','S'}, /*	Start A  103      */
      {'B','B','S','B','S','S','B','S','S','S','S'}, /*	Start B  104      */
      {'B','B','S','B','S','S','B','B','B','S','S'}  /*	Start C  105      */
       };


 /**
  * Two space modules before the start symbol; together with rightGuard they add 4 to every result
  * length.
  */
 private static char[] leftGuard = {'S', 'S'};
 private static char[] rightGuard = {'S', 'S'};

 /**
  * Thirteen modules, two more than a table row, ending in two bars so the symbol closes on a bar
  * before the trailing guard.
  */
 static char[] stopPattern = {'B', 'B', 'S', 'S', 'S', 'B', 'B', 'B', 'S', 'B', 'S', 'B', 'B'};

 /**
  * Returns one 'B' or 'S' per module, with 50 + 11n characters for n accepted input characters.
  * For "0123" that is 50 + 44 = 94. Empty input still gives the 50-module frame. A null argument
  * throws NullPointerException at toCharArray.
  */
 public String serieA(String str_EAN128) {

   // Collects every segment in order; append(char[]) adds all elements of each array, so the
   // length is the sum of the array lengths.
   StringBuffer pattern_EAN128 = new StringBuffer();
   // The order is guard, start, FNC1, data, check, stop, guard. Reordering these yields a symbol that
   // readers will not decode.
   pattern_EAN128.append(leftGuard);

   // The loop below walks this array, so each character is examined once and in input order.
   char carray[] = str_EAN128.toCharArray();

   // Rows are picked by symbol value, so 103 here and 102 on the next line are both the table
   // index and the value folded into the checksum.
   pattern_EAN128.append(patterns[103]); // Start A
   pattern_EAN128.append(patterns[102]); // FNC1
   int checksum = 103 + 102; // Start A value plus FNC1 weighted by position 1
   // The first accepted data character gets weight 2, because Start A and FNC1 already account for
   // the weights before it.
   int position = 2;

   // With empty input the loop does nothing, the checksum stays 205, and 205 % 103 = 102 makes the
   // check row the FNC1 pattern.
   for (int index = 0; index < carray.length; index++) {
    // Only codes 32 to 63 pass, so letters, lowercase characters, controls and anything above 63
    // are dropped without error; "A1" encodes exactly like "1".
    if ((carray[index] > 31) && (carray[index] < 64)) { // 空白、数字、記号
      // Subtracting 32 gives the code set A value, which is also the table row; '0' (48) maps to
      // row 16.
      pattern_EAN128.append(patterns[(int) carray[index] - 32]);
      // position advances only for accepted characters, so dropped characters leave no gaps in the
      // weights. For "0123" the data adds 16*2 + 17*3 + 18*4 + 19*5 = 250, for a total of 455.
      checksum += ((int) carray[index] - 32) * position++;
     }
   }

   // The remainder always lies between 0 and 102, so it is a valid row. For "0123", 455 % 103 =
   // 43, and row 43 is appended.
   pattern_EAN128.append(patterns[checksum % 103]); // mod-103 check symbol
   // The stop pattern comes after the check row and is not counted in the checksum.
   pattern_EAN128.append(stopPattern);
   // Mirrors leftGuard, so the module string is framed by two spaces at each end.
   pattern_EAN128.append(rightGuard);

   // Each character of the result is one module, 'B' for bar and 'S' for space, in left-to-right
   // order.
   return (pattern_EAN128.toString());
 }
}
