// Stand-in for Kotlin's list builder (what buildList fills): a plain growing list.
package builders;

import java.util.ArrayList;

public final class ListBuilder<E> extends ArrayList<E> {
}
