/*
 * Checked exception type with no message or cause of its own.
 */
package garrelia;

final class FileDropException extends Exception
{
    FileDropException(MainFrame mainFrame)
    { }
}
