package reflection

import descriptors.FunctionSymbol
import symbols.PropertySymbol

/** A class or package whose members are reflected. */
interface ContainerDescriptor

/** A reflected function of [container]. */
class DescriptorAdapter(val container: ContainerDescriptor, val symbol: FunctionSymbol)

/** A reflected property of [container]; the suffix is its receiver count (A none, B one, C two). */
abstract class MemberDescriptor(val container: ContainerDescriptor, val symbol: PropertySymbol)

class MemberDescriptorImplA(container: ContainerDescriptor, symbol: PropertySymbol) : MemberDescriptor(container, symbol)
class MemberDescriptorImplB(container: ContainerDescriptor, symbol: PropertySymbol) : MemberDescriptor(container, symbol)
class MemberDescriptorImplC(container: ContainerDescriptor, symbol: PropertySymbol) : MemberDescriptor(container, symbol)

/** A reflected `var` property, by receiver count as [MemberDescriptor]. */
class PropertyDescriptorImplA(container: ContainerDescriptor, symbol: PropertySymbol) : MemberDescriptor(container, symbol)
class PropertyDescriptorImplB(container: ContainerDescriptor, symbol: PropertySymbol) : MemberDescriptor(container, symbol)
class PropertyDescriptorImplC(container: ContainerDescriptor, symbol: PropertySymbol) : MemberDescriptor(container, symbol)
