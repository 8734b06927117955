/*
 * Sends dish, ingredient and animal classification requests through the injected repository and
 * publishes successful results to one observable holder per kind. Each identify method launches a
 * coroutine, runs the repository call on the IO dispatcher, and posts the data only when the
 * result is ServiceResult.Success.
 */
package com.solviren.camera

import com.bean.model.AnimalClassifyResult
import com.bean.model.ClassifyResult
import com.bdayues.model.result.ServiceResult
import com.miuide.base.repository.BaseRepository
import ub46cub46cuc644uc560ub46cu30c3u30c3.u30c8u30c8u30c3uc644ub46c.ResultLiveData
import app.licensing.feedback.ApiRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class IdentifyViewModel(private val cameraRepository: ApiRepository) : BaseRepository() {

    val dishResult = ResultLiveData<ClassifyResult>()
    val animalResult = ResultLiveData<AnimalClassifyResult>()
    /**
     * Dish and ingredient results share the ClassifyResult type but use separate holders, so a dish
     * result never reaches ingredient observers.
     */
    val ingredientResult = ResultLiveData<ClassifyResult>()

    fun identifyDish(access_token: String, body: HashMap<String, String>) = launch {
        // withContext suspends the launched coroutine until the repository call returns on the IO
        // pool, keeping that work off the caller's thread.
        val result = withContext(Dispatchers.IO) {
            cameraRepository.classifyDish(access_token, body)
        }
        // Any other ServiceResult posts nothing, so dishResult observers see no update for that
        // request.
        if (result is ServiceResult.Success) {
            dishResult.postResult(result.data)
        }
    }

    fun identifyIngredient(access_token: String, body: HashMap<String, String>) = launch {
        val result = withContext(Dispatchers.IO) {
            cameraRepository.classifyIngredient(access_token,body)
        }
        if (result is ServiceResult.Success) {
            ingredientResult.postResult(result.data)
        }
    }

    /**
     * Same flow as identifyDish, but the data goes to animalResult as an AnimalClassifyResult.
     */
    fun identifyAnimal(access_token: String, body: HashMap<String, String>) = launch {
        val result = withContext(Dispatchers.IO) {
            cameraRepository.classifyAnimal(access_token,body)
        }
        if (result is ServiceResult.Success) {
            animalResult.postResult(result.data)
        }
    }
}
