package android.content

/** Holds one kept id. */
interface IdentifierHolder {
    var id: Int?
}
