package symbols

import descriptors.DeclarationSymbol
import descriptors.FunctionSymbol

/** A property; it has up to two receivers, and [isVar] when it can be set. */
interface PropertySymbol : DeclarationSymbol {
    val extensionReceiver: Any?
    val dispatchReceiver: Any?
    val isVar: Boolean
}

interface GetterSymbol : FunctionSymbol
interface SetterSymbol : FunctionSymbol
interface ConstructorSymbol : FunctionSymbol
interface ModuleSymbol : DeclarationSymbol
interface PackageFragmentSymbol : DeclarationSymbol
interface PackageViewSymbol : DeclarationSymbol
interface ScriptSymbol : DeclarationSymbol
interface TypeAliasSymbol : DeclarationSymbol
interface TypeParameterSymbol : DeclarationSymbol
interface ValueParameterSymbol : DeclarationSymbol
interface VariableSymbol : DeclarationSymbol
