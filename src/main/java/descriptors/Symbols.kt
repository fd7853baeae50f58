/*
 * Declares the interfaces a declaration model is built from: declarations that can point to the
 * one they were substituted from, types read through their constructor, and a visitor with one
 * method per declaration kind. A type leads to its TypeConstructorSymbol, which leads back to a
 * declaration or none and to the direct supertypes. Walking a hierarchy therefore goes from type
 * to constructor to supertypes, and then to their constructors.
 */
package descriptors

import symbols.ConstructorSymbol
import symbols.GetterSymbol
import symbols.ModuleSymbol
import symbols.PackageFragmentSymbol
import symbols.PackageViewSymbol
import symbols.PropertySymbol
import symbols.ScriptSymbol
import symbols.SetterSymbol
import symbols.TypeAliasSymbol
import symbols.TypeParameterSymbol
import symbols.ValueParameterSymbol
import symbols.VariableSymbol

/** A declaration; [original] is the one it was substituted from (itself when none). */
interface DeclarationSymbol {
    /**
     * Returns this by default, so a declaration is its own original unless an override returns
     * something else.
     */
    fun original(): DeclarationSymbol = this
}

/** A type's constructor: its declaration and its direct supertypes. */
interface TypeConstructorSymbol {
    /**
     * Can be null, so callers must handle a constructor with no declaration behind it.
     */
    fun declaration(): DeclarationSymbol?
    fun supertypes(): Collection<TypeSymbol>
}

interface TypeSymbol {
    fun typeConstructor(): TypeConstructorSymbol
}

interface ClassSymbol : DeclarationSymbol {
    /**
     * Has the same signature as TypeSymbol's, but ClassSymbol does not extend TypeSymbol, so a
     * class is not itself a type.
     */
    fun typeConstructor(): TypeConstructorSymbol
}

interface FunctionSymbol : DeclarationSymbol

/** Visits each kind of declaration with a value [data]. */
interface SymbolVisitor {
    /**
     * Each method passes data through and returns Any?; visitModule alone takes data before the
     * symbol, so implementers must watch the argument order.
     */
    fun visitPackageFragment(symbol: PackageFragmentSymbol, data: Any?): Any?
    fun visitPackageView(symbol: PackageViewSymbol, data: Any?): Any?
    fun visitVariable(symbol: VariableSymbol, data: Any?): Any?
    fun visitFunction(symbol: FunctionSymbol, data: Any?): Any?
    fun visitTypeParameter(symbol: TypeParameterSymbol, data: Any?): Any?
    fun visitTypeAlias(symbol: TypeAliasSymbol, data: Any?): Any?
    fun visitModule(data: Any?, symbol: ModuleSymbol): Any?
    fun visitConstructor(symbol: ConstructorSymbol, data: Any?): Any?
    fun visitScript(symbol: ScriptSymbol, data: Any?): Any?
    fun visitProperty(property: PropertySymbol, data: Any?): Any?
    fun visitValueParameter(symbol: ValueParameterSymbol, data: Any?): Any?
    fun visitGetter(symbol: GetterSymbol, data: Any?): Any?
    fun visitSetter(symbol: SetterSymbol, data: Any?): Any?
}
