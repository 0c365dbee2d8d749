/*
 * Pairs a key with an editable label and a mutable selected flag. Identity is the key plus the
 * flag, and the label is ignored.
 */
package com.zaldeto.arccustomerapp.workout;

public class SelectableItem {
    private String key;
    private String label = "";
    private boolean selected;

    public SelectableItem(String key, String label, boolean selected) {
        this.key = key;
        this.label = label;
        this.selected = selected;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getKey() {
        return key;
    }

    public boolean isSelected() {
        return selected;
    }

    /**
     * key must be non-null on this object, since it is dereferenced; two items with the same key
     * but different labels are equal when their flags match.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        SelectableItem that = (SelectableItem) o;
        return selected == that.selected &&
                key.equals(that.key);
    }

    /**
     * A selected item hashes to 31 * key.hashCode() + 1 and an unselected one to 31 *
     * key.hashCode(). Because the flag is part of the hash, calling setSelected on an item held in
     * a HashSet or used as a HashMap key leaves it in the wrong bucket; remove it first and re-add
     * it after.
     */
    @Override
    public int hashCode() {
        int result = key.hashCode();
        result = 31 * result + (selected ? 1 : 0);
        return result;
    }
}
