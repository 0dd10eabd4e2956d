// Stand-in for Firebase encoders' FieldDescriptor (R8 name g2.b_2); b() is the field name.
package g2;

public interface b_2 {
    String b();
}
