package garrelia;

import com.apple.eawt.Application;
import com.apple.eawt.ApplicationAdapter;
import com.apple.eawt.ApplicationEvent;

/**
 * Forwards the macOS application-menu About, Preferences and Quit events to the MainFrame it was
 * created with.
 */
public class OSXAdapter extends ApplicationAdapter {

  private MainFrame owner;
  private static OSXAdapter instance;
  private static Application application;

  // private constructor
  private OSXAdapter(MainFrame mainframe) {
    owner = mainframe;
  }


  public void handleAbout(ApplicationEvent applicationEvent) {
    // The owner is set only by the constructor, so it is null only if registration was passed a
    // null frame.
    if (owner != null) {
     applicationEvent.setHandled(true);
     owner.showAbout();
    } else {
     throw new
       IllegalStateException("handleAbout: MyApp instance detached from listener");
    }
  }

  public void handlePreferences(ApplicationEvent applicationEvent) {
    if (owner != null) {
     owner.showPreferences();
     applicationEvent.setHandled(false);
    } else {
     throw new IllegalStateException("handlePreferences: MyApp " +
       "instance detached from listener");
    }
  }

  public void handleQuit(ApplicationEvent applicationEvent) {
    if (owner != null) {
     applicationEvent.setHandled(true);
     owner.exitApplication();
    } else {
     throw new IllegalStateException("handleQuit: MyApp " +
       "instance detached from listener");
    }

  }

  // And the main registration method
  
  public static void registerMacOSXApplication(MainFrame application) {
    if (OSXAdapter.application == null) {
     OSXAdapter.application = new Application();
    }
    // Only the first MainFrame passed is bound. Later calls reuse that instance and ignore their
    // argument.
    if (instance == null) {
     instance = new OSXAdapter(application);
    }
    OSXAdapter.application.addApplicationListener(instance);
  }

  // The enablePrefs method is fairly uninteresting; it just
  // enables or disables the "Preferences..." menu item in the application menu.
  public static void enablePrefs(boolean enabled) {
    // The shared Application is created lazily, so the Preferences item can be toggled before or
    // without registration.
    if (application == null) {
     application = new Application();
    }
    application.setEnabledPreferencesMenu(enabled);
  }

}
