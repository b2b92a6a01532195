/*
 * Immutable holder of five int values, set once in the constructor and read through public final
 * fields.
 */
package unnamed;

public final class IntTuple5 {

    public final int first;

    public final int second;

    public final int third;

    public final int fourth;

    public final int fifth;

    public IntTuple5(int first, int second, int third, int fourth, int fifth) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.fifth = fifth;
    }
}
