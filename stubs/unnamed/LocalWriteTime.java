// Stand-in for the Firebase Firestore SDK: when a batch was written locally.
package unnamed;

import java.util.Date;

public final class LocalWriteTime {
    public final Date time;

    public LocalWriteTime(Date time) {
        this.time = time;
    }
}
