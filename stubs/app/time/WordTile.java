// Stand-in for the transport runtime's clock class that SchedulerFactory hands out (no member is called).
package app.time;

public final class WordTile {
}
