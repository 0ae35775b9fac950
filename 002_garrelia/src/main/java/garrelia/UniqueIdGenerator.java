/*
 * Returns increasing decimal IDs that start one above the class-load time in milliseconds. The
 * methods are synchronized, so concurrent callers never share an ID within a run.
 */
package garrelia;

public final class UniqueIdGenerator {


	private static long lastId;

        public static synchronized String nextId() {
		lastId++;
		String id = Long.toString(lastId);
		return id;
	}
        static
	{
		lastId = System.currentTimeMillis();
	}

        }
