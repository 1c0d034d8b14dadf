package binding;

/**
 * The reader's binding property ids (the data-binding BR table): _all is a change of a whole
 * observed object, as LiveData reports it.
 */
public class BindingIds {
    public static final int _all = 0;
    public static final int activity = 1;
    public static final int viewModel = 2;
}
