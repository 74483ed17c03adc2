/*
 * Runs the friend page code in a mock JSF context against the FRIEND table, reached through the
 * connection named MyDBConnection. Each test starts from an empty table and adds friends through
 * NewFriend. It then reads, changes or removes them through UpdateFriend, choosing the friend with
 * the FRIEND_ID request parameter, and checks both the outcome strings and the rows through plain
 * SQL.
 */
package pagecode;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import java.io.File;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import org.apache.myfaces.test.base.junit4.AbstractJsfTestCase;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import com.ibm.websphere.sdo.access.connections.ConnectionManager;

import commonj.sdo.DataObject;

/** The four friend jobs, driven through the page code as JSF drives it, checked against the table. */
public class FriendPagesTest extends AbstractJsfTestCase {

    private Connection db;

    @Before
    public void emptyTable() throws Exception {
        // Pages load resources through the external context by web path, and the mock servlet
        // context resolves those paths under this folder.
        servletContext.setDocumentRoot(new File("src/main/webapp"));
        db = ConnectionManager.createJDBCConnection("MyDBConnection");
        // With the table empty, the first friend added is expected under key 1 and each later one
        // under one more.
        db.createStatement().execute("DELETE FROM FRIEND");
    }

    @After
    public void closeDatabase() throws Exception {
        db.close();
    }

    private void addFriend(String name, String phone, java.sql.Date birthday, byte[] photo) {
        NewFriend page = new NewFriend();
        DataObject friend = page.getNewFriend();
        friend.set("NAME", name);
        friend.set("PHONE", phone);
        friend.set("BIRTHDAY", birthday);
        friend.set("PHOTO", photo);
        assertEquals("success", page.doNewFriendUpdateAction());
    }

    private ResultSet row(int id) throws Exception {
        PreparedStatement select = db.prepareStatement("SELECT NAME, PHONE, BIRTHDAY, PHOTO FROM FRIEND WHERE FRIEND_ID = ?");
        select.setInt(1, id);
        ResultSet row = select.executeQuery();
        // The result is left on the matching row, or null is returned when no row has that key, so
        // callers test existence with assertNull and assertNotNull.
        return row.next() ? row : null;
    }

    @Test
    public void addsFriendsUnderTheNextKeys() throws Exception {
        addFriend("Ann", "555-0101", java.sql.Date.valueOf("1990-04-12"), new byte[] {1, 2, 3});
        // A null birthday and photo check that a friend with only some columns set is still saved.
        addFriend("Bob", "555-0102", null, null);
        ResultSet ann = row(1);
        assertEquals("Ann", ann.getString(1));
        assertEquals("555-0101", ann.getString(2));
        assertEquals(java.sql.Date.valueOf("1990-04-12"), ann.getDate(3));
        assertArrayEquals(new byte[] {1, 2, 3}, ann.getBytes(4));
        assertEquals("Bob", row(2).getString(1));

        // Saved with no record built yet on the page: a blank friend under the next key.
        assertEquals("success", new NewFriend().doNewFriendUpdateAction());
        assertNotNull(row(3));
    }

    @Test
    public void showsUpdatesOnPostbackAndDeletesTheChosenFriend() throws Exception {
        addFriend("Ann", "555-0101", null, null);
        addFriend("Bob", "555-0102", null, null);
        // The mock request lasts for the whole test, so each page built after this line sees
        // FRIEND_ID 2.
        request.addParameter("FRIEND_ID", "2");
        assertEquals("Bob", new UpdateFriend().getUpdateFriend().getString("NAME"));

        // The postback's request carries no FRIEND_ID: the view keeps it.
        request.getParameterMap().clear();
        UpdateFriend page = new UpdateFriend();
        page.getUpdateFriend().set("PHONE", "555-0199");
        assertEquals("success", page.doUpdateFriendUpdateAction());
        assertEquals("555-0199", row(2).getString(2));
        // The name and the other friend's phone are checked to show that the update changed only
        // the edited column of the chosen row.
        assertEquals("Bob", row(2).getString(1));
        assertEquals("555-0101", row(1).getString(2));

        // A fresh page, with still no FRIEND_ID in the request, deletes friend 2 by the key the
        // view kept.
        assertEquals("success", new UpdateFriend().doUpdateFriendDeleteAction());
        assertNull(row(2));
        assertNotNull(row(1));
    }

    @Test
    public void unknownFriendIsNotShownUpdatedOrDeleted() throws Exception {
        addFriend("Ann", "555-0101", null, null);
        request.addParameter("FRIEND_ID", "99");
        // Key 99 matches no row, so the page has no record to show, both actions report error, and
        // Ann's row is left in place.
        assertNull(new UpdateFriend().getUpdateFriend());
        assertEquals("error", new UpdateFriend().doUpdateFriendUpdateAction());
        assertEquals("error", new UpdateFriend().doUpdateFriendDeleteAction());
        assertNotNull(row(1));
    }
}
