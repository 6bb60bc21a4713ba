// Stand-in for Kotlin's enum entries list type (kotlin.enums.EnumEntries).
package app.enums;

public interface EntryList<E extends Enum<E>> extends kotlin.enums.EnumEntries<E> {
}
