/*
 * Opens its own OrmaDatabase handle and converts stored OrmaRoom and OrmaTalk rows into Room and
 * Talk objects. It also deletes a room together with its talks. IntentReceiveActivity uses talks
 * to fetch a room's stored talks when merging.
 */
package garlatix.line;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import garlatix.line.orma.OrmaDatabase;
import garlatix.line.orma.OrmaRoom;
import garlatix.line.orma.OrmaTalk;

public class OrmaProvider {

    private final OrmaDatabase orma;

    public OrmaProvider(Context context) {
        this.orma = OrmaDatabase.builder(context).build();
    }

    public List<Room> rooms() {
        List<OrmaRoom> ormaRooms = orma.selectFromOrmaRoom().toList();
        List<Room> rooms = new ArrayList<>();
        for (OrmaRoom ormaRoom : ormaRooms) {
            rooms.add(ormaRoom.toRoom());
        }
        return rooms;
    }

    public Room room(int id) {
        OrmaRoom room = orma.selectFromOrmaRoom().idEq(id).value();
        return room.toRoom();
    }

    public List<Talk> talks(int id) {
        // Selects talks whose room reference matches the given room id.
        List<OrmaTalk> ormaTalks = orma.selectFromOrmaTalk().roomEq(id).toList();
        List<Talk> talks = new ArrayList<>();
        for (OrmaTalk ormaTalk : ormaTalks) {
            talks.add(ormaTalk.toTalk());
        }
        return talks;
    }

    public void deleteRoom(int id){
        // Talks are deleted before their room, so no talk row is left pointing at a removed room.
        orma.deleteFromOrmaTalk().roomEq(id).execute();
        orma.deleteFromOrmaRoom().idEq(id).execute();
    }
}
