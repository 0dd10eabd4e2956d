package l3;

/** Holds the scene a HUD part draws on (b). */
public class c {
    public s4.b_2 b;
}
