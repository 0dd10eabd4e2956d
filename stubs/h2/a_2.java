// Stand-in for Firebase encoders' EncoderConfig (R8 name h2.a_2): a(class, ObjectEncoder) registers.
package h2;

public interface a_2 {
    a_2 a(Class type, g2.c encoder);
}
