package symbols;

/** The name of a declared symbol. */
public final class SymbolName {
}
