/*
 * Instantiable subclass of BaseEntity that adds nothing to what it inherits.
 */
package actors;

public class ConcreteEntity extends BaseEntity {

}
