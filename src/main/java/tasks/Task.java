package tasks;

/** A named unit of work. */
public class Task {
    public final String name;

    public Task(String name) {
        this.name = name;
    }
}
