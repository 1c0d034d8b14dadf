package method;

/**
 * The methods FeedBackActivity's requests use.
 */
public enum HttpMethod {
    Get, Post
}
