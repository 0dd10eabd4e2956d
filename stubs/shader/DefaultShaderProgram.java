// Stand-in for the game engine's default shader program (no GL: using it does nothing).
package shader;

public class DefaultShaderProgram {
    private static final DefaultShaderProgram INSTANCE = new DefaultShaderProgram();

    public static DefaultShaderProgram getInstance() { return INSTANCE; }

    public void use() { }
}
