// Stand-in for the Firebase DatabaseError, under the name the code uses.
package V1;

public final class a_2 {
    public final String message;

    public a_2(String message) {
        this.message = message;
    }
}
