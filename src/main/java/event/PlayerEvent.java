package event;

/**
 * Tags of the listening player's events on the app's event bus (RxManager): the service posts
 * them, the player screen listens.
 */
public class PlayerEvent {
    /**
     * Playback goes on; the value is the title of the chapter being read.
     */
    public static final String PAGE_CHANGED = "txt_player_page_changed";
    /**
     * Playback paused.
     */
    public static final String PAUSED = "txt_player_paused";
    /**
     * The sleep timer was started again with what was left of it.
     */
    public static final String PLAY_STATE = "txt_player_timer_changed";
}
