/*
 * Holds the binding for a collapsed URL item, adding nothing to ViewHolderBase.
 */
package app.view

import com.synotec.source.databinding.ItemCollapsedUrlBinding

class CollapsedUrlViewHolder(val binding: ItemCollapsedUrlBinding) : ViewHolderBase(binding.root)
