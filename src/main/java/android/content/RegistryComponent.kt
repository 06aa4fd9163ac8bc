package android.content

/** Marker of the parts that BasementManager registers in [Registry]. */
interface RegistryComponent
