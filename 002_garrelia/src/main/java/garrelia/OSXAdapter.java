package garrelia;

import java.awt.Desktop;
import java.awt.desktop.AboutEvent;
import java.awt.desktop.AboutHandler;
import java.awt.desktop.PreferencesEvent;
import java.awt.desktop.PreferencesHandler;
import java.awt.desktop.QuitEvent;
import java.awt.desktop.QuitHandler;
import java.awt.desktop.QuitResponse;

/**
 * Forwards the macOS application-menu About, Preferences and Quit events, which java.awt.Desktop
 * hands over, to the MainFrame it was created with.
 */
public class OSXAdapter implements AboutHandler, PreferencesHandler, QuitHandler {

  private MainFrame owner;
  private static OSXAdapter instance;

  // private constructor
  private OSXAdapter(MainFrame mainframe) {
    owner = mainframe;
  }


  public void handleAbout(AboutEvent aboutEvent) {
    // The owner is set only by the constructor, so it is null only if registration was passed a
    // null frame.
    if (owner != null) {
     owner.showAbout();
    } else {
     throw new
       IllegalStateException("handleAbout: MyApp instance detached from listener");
    }
  }

  public void handlePreferences(PreferencesEvent preferencesEvent) {
    if (owner != null) {
     owner.showPreferences();
    } else {
     throw new IllegalStateException("handlePreferences: MyApp " +
       "instance detached from listener");
    }
  }

  public void handleQuitRequestWith(QuitEvent quitEvent, QuitResponse quitResponse) {
    if (owner != null) {
     // exitApplication ends the program, unless the user cancels the save question.
     owner.exitApplication();
     quitResponse.cancelQuit();
    } else {
     throw new IllegalStateException("handleQuit: MyApp " +
       "instance detached from listener");
    }

  }

  // And the main registration method
  
  public static void registerMacOSXApplication(MainFrame application) {
    // Only the first MainFrame passed is bound. Later calls reuse that instance and ignore their
    // argument.
    if (instance == null) {
     instance = new OSXAdapter(application);
    }
    Desktop desktop = Desktop.getDesktop();
    desktop.setAboutHandler(instance);
    desktop.setPreferencesHandler(instance);
    desktop.setQuitHandler(instance);
  }

  // The enablePrefs method is fairly uninteresting; it just
  // enables or disables the "Preferences..." menu item in the application menu.
  public static void enablePrefs(boolean enabled) {
    // The Preferences item is offered while a handler is set, so disabling it removes the handler.
    Desktop.getDesktop().setPreferencesHandler(enabled ? instance : null);
  }

}
