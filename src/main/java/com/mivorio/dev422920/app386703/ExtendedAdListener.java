/*
 * Declares an interface that adds nothing to what ClassNamesProvider already defines.
 */
package com.mivorio.dev422920.app386703;

public interface ExtendedAdListener extends ClassNamesProvider {
}
