// Stand-in for the game engine's fade-in modifier under its short name.
package p4;

public class a_2 extends engine.modifier.FadeModifier {
}
