/*
 * Presents an array as a Set: size is the array length and iteration walks it in index order, with
 * remove unsupported. Duplicates in the array are not merged, so an element can be counted twice.
 * transformString is a separate static character mapper.
 */
package unnamed;

import java.util.AbstractSet;
import java.util.Iterator;

public final class ArrayBackedSet<T> extends AbstractSet<T> {

    /**
     * The array is the caller's own, not a copy, so later changes to it show through the set.
     */
    T[] array;

    public ArrayBackedSet(T[] array) {
        this.array = array;
    }

        /**
         * Walks from the last character down in pairs, XORing one with 'I' and the one before it
         * with 'P'. The output has the same length; with an odd length, index 0 takes 'I'.
         * Applying it twice gives back the input.
         */
        public static String transformString(final Object inputParam) {
                String inputString = (String) inputParam;
                int length = inputString.length();
                final char[] outputString = new char[length];
                for (int i = length - 1; i >= 0; i--) {
                    final char inputStringCharAtI = inputString.charAt(i);
                        outputString[i] = (char) (inputStringCharAtI ^ 'I');
                    i--;
                    if (i < 0) {
                        break;
                    }
                    final char inputStringCharAtI_0 = inputString.charAt(i);
                        outputString[i] = (char) (inputStringCharAtI_0 ^ 'P');
                }
                return new String(outputString);
            }

    @Override
    public Iterator<T> iterator() {
        return new ArrayIterator<T>(array);
    }

    @Override
    public int size() {
        return array.length;
    }

    private static final class ArrayIterator<T> implements Iterator<T> {
        private final T[] array;
        int index;

        public ArrayIterator(T[] array) {
            this.array = array;
        }

        @Override
        public boolean hasNext() {
            return index != array.length;
        }

        @Override
        public T next() {
            T[] items = this.array;
            return items[index++];
        }

        @Override
        public void remove() {
            throw new UnsupportedOperationException();
        }
    }
}
