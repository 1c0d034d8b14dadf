package copy;

/** Set while a copy is being cancelled, which stops background copies at their next chunk. */
public class CopyState {
    public static boolean isCancelled;
}
