package com.galdaro.xloader.fragment

import com.galdaro.xloader.util.BandWidth
import kotlin.jvm.internal.Ref

class HandleMimeTypeCallback(private val contentType:Ref.ObjectRef<String>,
                             private val conentLenght:Ref.LongRef,
                             private val tsUrl:Ref.ObjectRef<String?>,
                             private val rates:Ref.ObjectRef<List<BandWidth>?>,
                             private val timeLong:Ref.ObjectRef<Double?>,
                             private val tsNum:Ref.IntRef):(String,Long,Boolean?,Double?,String?,List<BandWidth>?,Int) -> Unit{
    /**
     * Copies each result into the caller's refs so the values outlive this call; bWidth is dropped,
     * duration goes to timeLong and ts to tsUrl.
     */
    override fun invoke(type: String, length: Long,bWidth:Boolean?,duration:Double?, ts:String?,bandwidths:List<BandWidth>?, num:Int) {
        contentType.element =type
        conentLenght.element = length
        tsUrl.element  = ts
        rates.element = bandwidths
        timeLong.element = duration
        tsNum.element = num
    }

}
