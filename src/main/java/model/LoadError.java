package model;

/**
 * Why a book could not be loaded.
 */
public enum LoadError {
    FILE_NOT_FOUND,
    READ_FAILED,
    NO_CONTENT
}
