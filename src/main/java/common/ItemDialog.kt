package common

/** A dialog that lists items of type T to pick from. */
interface ItemDialog<T>
