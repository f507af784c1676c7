/*
 * Holds one stored room record and converts it into the app's Room type.
 */
package garlatix.line.orma;

import java.util.Date;

import garlatix.line.Room;

public class OrmaRoom {
    public final int id;

    public final String name;

    public final String userName;

    public Date savedAt;

    public OrmaRoom(int id, String name, String userName, Date savedAt) {
        this.id = id;
        this.name = name;
        this.userName = userName;
        this.savedAt = savedAt;
    }

    public Room toRoom() {
        // OrmaRoom has no values for the last two Room arguments, so each converted Room gets zero
        // for both.
        return new Room(id, name, userName, savedAt, 0, 0);
    }
}
