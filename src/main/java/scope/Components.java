/*
 * Holds three untyped references, nameTable, typeTable and host, with no behavior.
 */
package scope;

public class Components {
    public Object nameTable;
    public Object typeTable;
    public Object host;
}
