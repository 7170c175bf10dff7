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
     * Copies each result into the caller's refs so the values outlive this call; p3 is dropped, p4
     * goes to timeLong and p5 to tsUrl.
     */
    override fun invoke(ct: String, p2: Long,p3:Boolean?,p4:Double?, p5:String?,p6:List<BandWidth>?, p7:Int) {
        contentType.element =ct
        conentLenght.element = p2
        tsUrl.element  = p5
        rates.element = p6
        timeLong.element = p4
        tsNum.element = p7
    }

}
