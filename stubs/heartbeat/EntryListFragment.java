// Stand-in for the Firebase heartbeat type whose TypeToken TypeTokenProvider builds (no member is called).
package heartbeat;

public class EntryListFragment {
}
