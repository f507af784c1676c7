/*
 * Plain record holding an int id, an owning room and a word.
 */
package garlatix.line.orma;

public class OrmaWordGraph {
    public int id;
    public OrmaRoom room;
    public String word;
}
