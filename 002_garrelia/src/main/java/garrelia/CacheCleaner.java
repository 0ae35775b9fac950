package garrelia;

import java.io.File;

/**
 * Esegue la pulizia della cache: svuota la cartella cache/ della directory di lavoro.
 */
final class CacheCleaner {

    CacheCleaner(ApplicationInfo appInfo) {
        File cache = new File("cache");
        File[] files = cache.listFiles();
        if (files != null) {
            for (File f : files) {
                delete(f);
            }
        }
    }

    private static void delete(File f) {
        File[] files = f.listFiles();
        if (files != null) {
            for (File inner : files) {
                delete(inner);
            }
        }
        f.delete();
    }
}
